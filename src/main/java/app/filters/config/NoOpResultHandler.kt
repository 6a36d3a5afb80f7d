/*
 * Sync handler that ignores its state, filter and source map and always reports success. It fits
 * where a handler of this shape is required but nothing should change.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object NoOpResultHandler : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
