/*
 * When fkCategoria is "23", the UC option's "cat" code, it passes null and "a_reddito" to putValue
 * and asks for a retry with the same map. Otherwise it reports success without changes.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object IncomeCategoryRetryHandler : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        if (sourceMap["fkCategoria"] == "23") {
            filtersState.putValue(null, "a_reddito")
            return SyncResult(SyncResult.Status.RETRY, data = sourceMap)
        }
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
