/*
 * Clears the multi-select fragment's selection each time the watched checkbox turns checked.
 * Turning it off leaves the selection unchanged.
 */
package app.filters

import it.mivenia.android.filters.presentation.MultiSelectDialogFragment
import it.mivenia.android.filters.presentation.widget.FilterCheckBox

internal class ToggleListener(private val filtersFragment: MultiSelectDialogFragment) :
    FilterCheckBox.OnCheckedChangeListener {
    override fun onCheckedChanged(view: FilterCheckBox, isChecked: Boolean) {
        if (isChecked) filtersFragment.clearSelection()
    }
}
