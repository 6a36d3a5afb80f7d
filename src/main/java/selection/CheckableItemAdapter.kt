/*
 * Base adapter that pairs each item with a checked flag. Submitting a list resets every flag to
 * false and redraws everything, while setting checked items changes only the flags that differ and
 * notifies just those positions.
 */
package selection

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

abstract class CheckableItemAdapter<T, VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>() {

    val items = mutableListOf<Pair<T, Boolean>>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems.map { it to false })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, with A unchecked and B checked, passing [A] flips both flags and notifies
     * positions 0 and 1. Matching uses equals, so equal items get the same flag.
     */
    fun setCheckedItems(checkedItems: List<T>) {
        val changedPositions = mutableListOf<Int>()
        items.forEachIndexed { index, (item, isChecked) ->
            if (!isChecked && checkedItems.contains(item)) {
                changedPositions.add(index)
                items[index] = item to true
            } else if (isChecked && !checkedItems.contains(item)) {
                changedPositions.add(index)
                items[index] = item to false
            }
        }
        changedPositions.forEach { position ->
            notifyItemChanged(position)
        }
    }
}
