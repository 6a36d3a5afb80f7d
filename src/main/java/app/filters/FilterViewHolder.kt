/*
 * Holds a CheckableRow for a filter row, and VIEW_TYPE tags it as view type 0.
 */
package app.filters

import androidx.recyclerview.widget.RecyclerView
import app.ui.filter.CheckableRow

internal class FilterViewHolder(val binding: CheckableRow) : RecyclerView.ViewHolder(binding) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
