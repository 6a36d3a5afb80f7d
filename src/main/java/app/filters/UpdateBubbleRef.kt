/*
 * Forwards a bubble selector toggle to onFilterChanged with its checked state and null as third
 * argument.
 */
package app.filters

import app.ui.rows.BubbleSelectorItemRow as BubbleSelectorItem

internal class UpdateBubbleRef(private val receiver: FiltersViewModel) :
    (BubbleSelectorItem, Boolean) -> Unit {
    override fun invoke(filter: BubbleSelectorItem, isChecked: Boolean) {
        receiver.onFilterChanged(filter, isChecked, null)
    }
}
