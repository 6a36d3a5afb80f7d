/*
 * Reports a stepper change to onFilterChanged, always as checked and with null as third argument.
 */
package app.filters

import app.ui.rows.StepperItem

internal class UpdateStepperItemRef(private val receiver: FiltersViewModel) :
    (StepperItem) -> Unit {
    override fun invoke(filter: StepperItem) {
        receiver.onFilterChanged(filter, true, null)
    }
}
