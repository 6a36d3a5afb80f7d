package app.telviro

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.telviro.domain.ContactSlot
import it.mivenia.android.filters.presentation.widget.FilterCheckBox
import selection.CheckableItemAdapter

/**
 * Adapter class for contact slots
 */
internal class TimeSlotAdapter(private val onTimeSlotCheck: (Int, Boolean) -> Unit) : CheckableItemAdapter<ContactSlot, TimeSlotAdapter.TimeSlotViewHolder>() {

    /**
     * ViewHolder class for time slot view
     */
    class TimeSlotViewHolder(
        val timeSlotView: FilterCheckBox,
        val items: List<Pair<ContactSlot, Boolean>>,
        private val onTimeSlotCheck: (Int, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(timeSlotView), FilterCheckBox.OnCheckedChangeListener {

        /**
         * Implements {@see FilterCheckBox.OnCheckedChangeListener#onCheckedChanged(FilterCheckBox, Boolean)}
         */
        override fun onCheckedChanged(view: FilterCheckBox, isChecked: Boolean) {
            // Only the position is reported; the caller maps it back to the slot in items.
            onTimeSlotCheck(adapterPosition, isChecked)
        }
    }

    /**
     * Implements {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, Int)}
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder =
        TimeSlotViewHolder(FilterCheckBox(parent.context), items, onTimeSlotCheck)

    /**
     * Implements {@link RecyclerView.Adapter#onBindViewHolder(ViewHolder, Int)}
     */
    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val timeSlot = items[position].first


        // Bind the check to the time slot's view.
        holder.timeSlotView.run {
            // Detaching first keeps the programmatic isChecked below from firing onTimeSlotCheck
            // for a recycled view.
            setOnCheckedChangeListener(null)
            isChecked = holder.items[position].second

            // The first slot cannot be unchecked.
            isClickable = (position != 0) || !isChecked

            // Bind the slot.
            text = timeSlot.label

            // Show/Hide
            if (timeSlot.id != null) {
                // Only slots with an id get a listener and become visible.
                visibility = View.VISIBLE
                setOnCheckedChangeListener(holder)
            } else {
                // INVISIBLE keeps the cell's space in the grid, and with no listener the slot
                // never reports checks.
                visibility = View.INVISIBLE
            }
        }
    }
}
