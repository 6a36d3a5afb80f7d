/*
 * Forwards check changes from one checkbox in a `FilterCheckboxGroupLayout` to the group's
 * listener on behalf of `row`. In single-selection mode, checking a box makes it the group's
 * selected box and unchecks all other checkable children. Only changes to the selected box are
 * forwarded in that mode, so the unchecks that this step causes stay silent.
 */
package app.ui.filter

import android.widget.Checkable
import androidx.core.view.children
import it.mivenia.android.filters.presentation.widget.FilterCheckBox
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import app.ui.rows.CheckboxRow

internal class CheckboxGroupChildListener(
    private val group: FilterCheckboxGroupLayout,
    private val row: CheckboxRow
) : FilterCheckBox.OnCheckedChangeListener {
    override fun onCheckedChanged(view: FilterCheckBox, isChecked: Boolean) {
        when (group.singleSelection) {
            // In multi-selection mode every change, on or off, is forwarded unchanged.
            false -> group.onCheckboxChangedListener?.onCheckedChanged(row, isChecked)
            true -> {
                when (isChecked) {
                    true -> {
                        // The selected box is recorded before the others are unchecked, so their
                        // listeners, firing during the loop, already see a different box as
                        // selected and do not forward.
                        group.selectedCheckbox = view
                        group.containerView.children.filter(NotSameViewPredicate(view)).forEach {
                            when (it) {
                                is Checkable -> it.isChecked = false
                            }
                        }
                    }
                    else -> Unit
                }
                when (view) {
                    // Unchecking the selected box itself is still forwarded with false; unchecking
                    // any other box is not.
                    group.selectedCheckbox -> group.onCheckboxChangedListener?.onCheckedChanged(row, isChecked)
                }
            }
        }
    }
}
