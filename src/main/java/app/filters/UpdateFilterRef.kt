package app.filters

import it.mivenia.android.filters.presentation.model.Filter

internal class UpdateFilterRef(private val receiver: FiltersViewModel) :
    (Filter, Boolean) -> Unit {
    override fun invoke(filter: Filter, isChecked: Boolean) {
        // Forwards the toggle to the view model with no extra value.
        receiver.onFilterChanged(filter, isChecked, null)
    }
}
