/*
 * Shows booking dates as DateView cells in a RecyclerView. The checked state of each cell comes
 * from the second value of its pair in items. When the user checks or unchecks a cell, the holder
 * passes the adapter position and the new state to onDateCheck. A date of -1L is shown as a closed
 * day instead of a weekday, day and month.
 */
package app.telviro

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.DateView
import app.telviro.domain.BookingDate
import selection.CheckableItemAdapter

/**
 * Adapter class for booking dates
 */
internal class BookingDateAdapter(private val onDateCheck: (Int, Boolean) -> Unit) : CheckableItemAdapter<BookingDate, BookingDateAdapter.BookingDateViewHolder>() {

    /**
     * ViewHolder class for booking date view
     */
    class BookingDateViewHolder(
        val dateView: DateView,
        val items: List<Pair<BookingDate, Boolean>>,
        private val onDateCheck: (Int, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(dateView), DateView.DateCheckListener {

        /**
         * Implements {@see DateView.DateCheckListener#onCheckedChanged(Boolean)}
         */
        override fun onCheckedChanged(checked: Boolean) {
            // Reports the holder's current position, not the position it had when bound.
            onDateCheck(adapterPosition, checked)
        }
    }

    /**
     * Implements {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, Int)}
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingDateViewHolder =
        BookingDateViewHolder(DateView(parent.context), items, onDateCheck)


    override fun onBindViewHolder(holder: BookingDateViewHolder, position: Int) {
        val bookingDate = items[position].first

        // Bind the check to the booking dates's view.
        holder.dateView.run {
            // The listener is removed before isChecked is set, so setting the state while binding
            // does not call onDateCheck.
            setOnDateCheckChangedListener(null)
            isChecked = holder.items[position].second

            // -1L marks a closed date. Only the closed label is shown, and the weekday, day and
            // month fields are left unset.
            if (bookingDate.date == -1L) {
                binding.run {
                    closedTextView.visibility = View.VISIBLE
                    weekDayTextView.visibility = View.GONE
                    dayOfMonthTextView.visibility = View.GONE
                    monthTextView.visibility = View.GONE
                }
            } else {
                binding.run {
                    dayOfMonthTextView.visibility = View.VISIBLE
                    weekDayTextView.visibility = View.VISIBLE
                    monthTextView.visibility = View.VISIBLE
                    closedTextView.visibility = View.GONE
                }
                dayOfWeek = bookingDate.day
                dayOfMonth = bookingDate.dayNumber
                month = bookingDate.month
            }

            // A closed date that is checked cannot be clicked, so it cannot be unchecked. For
            // example, date -1L checked gives false, and unchecked gives true. Every other date
            // stays clickable.
            isClickable = bookingDate.date != -1L || !isChecked
            // The listener is attached again only after the state is set, so that only later user
            // changes reach onDateCheck.
            setOnDateCheckChangedListener(holder)
        }
    }
}
