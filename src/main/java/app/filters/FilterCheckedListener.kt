/*
 * Forwards a checkbox toggle to the adapter's onCheckedChanged callback along with the row item it
 * was bound to; the view-type code only decides which row class the item is cast to first.
 */
package app.filters

import android.widget.CompoundButton
import app.ui.rows.CheckboxRow
import app.ui.rows.FilterItem
import app.ui.rows.GroupedCheckboxRow

class FilterCheckedListener(
    private val adapter: FiltersAdapter,
    private val filter: FilterItem,
    private val viewType: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) = when (viewType) {
        // The viewType passed at construction must match the item's class, or this cast throws
        // ClassCastException.
        TYPE_GROUPED_CHECKBOX -> adapter.onCheckedChanged(filter as GroupedCheckboxRow, isChecked)
        else -> adapter.onCheckedChanged(filter as CheckboxRow, isChecked)
    }

    companion object {
        // Tells which kind of checkbox row the listener was created for
        const val TYPE_GROUPED_CHECKBOX = 0
        const val TYPE_CHECKBOX = 1
    }

}
