/*
 * Either a set of selected filter items with a filters map and a confirmation flag, or Unknown.
 */
package app.search.async

sealed interface SearchFilterState {
    data class WithFilters(
        val selectedItems: Set<String>,
        val filtersMap: Map<String, String>,
        val isConfirmed: Boolean,
    ) : SearchFilterState

    data object Unknown : SearchFilterState
}
