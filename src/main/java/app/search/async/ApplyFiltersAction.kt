/*
 * Callback that refreshes the owner view model's filter UI state, then applies its current filter
 * values to the filters.
 */
package app.search.async

import it.mivenia.android.filters.domain.FiltersApi

fun ApplyFiltersAction(owner: CheckboxGroupDialogFragment): Function1<FiltersApi, Unit> =
    { filters ->
        val vm = owner.viewModel
        vm.refreshFiltersUiState()

        filters.state.applyFilterParams(vm.filterValues.value)
    }
