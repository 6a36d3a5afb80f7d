/*
 * Syncs the bathroom filter from a source map. It reads the "bagni" value, rewrites an open-ended
 * three to "4", and makes the first item that accepts the result the filter's default. It reports
 * success in every case.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object BathroomFilterSetter : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        if (sourceMap["bagni"] != null) {
            sourceMap["bagni"].toString().let {
                // Example: "3+", "+3", "3>" or ">3" become "4" before matching, and "2" stays "2".
                // When no item matches, no default is set.
                filter.resolveItems(filtersState, null).firstOrNull { elem ->
                    elem.matches(
                        it.replace(
                            Regex("^(\\+3|3\\+|3>|>3)$"), "4"
                        )
                    )
                }?.let { filtersState.setDefaultValue(filter, it.getId()) }
            }
        }
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
