package app.filters

import app.ui.rows.Switch

internal class UpdateSwitchRef(private val receiver: FiltersViewModel) : (Switch, Boolean) -> Unit {
    override fun invoke(switch: Switch, isChecked: Boolean) {
        // The model's checked flag is set before the view model is notified.
        switch.checked = isChecked
        // The switch state is passed on as 1 (checked) or 0 (unchecked).
        receiver.onFilterChanged(switch, isChecked, if (isChecked) 1 else 0)
    }
}
