/*
 * For an initial category of "ST", asks for a retry carrying the map found under "_stanze";
 * otherwise it succeeds. A missing or non-map "_stanze" value gives null data through the safe
 * cast.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object RoomsRetryHandler : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        if (filtersState.getInitialValue("categoria") == "ST") {
            return SyncResult(SyncResult.Status.RETRY, data = sourceMap["_stanze"] as? Map<String, Any?>)
        }
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
