/*
 * Marks only the chosen radio text checked, then reports the group as changed with the chosen
 * position.
 */
package app.filters

import app.ui.rows.RadioText
import app.ui.rows.RadioTextGroup2 as RadioTextGroup

internal class UpdateRadioTextGroupRef(private val receiver: FiltersViewModel) :
    (RadioTextGroup, RadioText) -> Unit {
    override fun invoke(radioGroup: RadioTextGroup, radioText: RadioText) {
        // For example, choosing position 2 of four values leaves them false, false, true, false.
        radioGroup.values.forEachIndexed { index, item -> item.checked = index == radioText.position }
        receiver.onFilterChanged(radioGroup, true, radioText.position)
    }
}
