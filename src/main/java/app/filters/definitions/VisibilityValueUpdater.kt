/*
 * Sets the row's default to "A" when the parameter under the row's first sync key is "2", and to
 * "V" otherwise, then always reports SUCCESS. An empty syncRule makes first() throw.
 */
package app.filters.definitions

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object VisibilityValueUpdater : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override operator fun invoke(state: FiltersState, row: FilterDefinition, params: Map<String, Any?>): SyncResult {
        state.setDefaultValue(row, when (params[row.syncRule.keys.first()]) {
            "1" -> "V"
            "2" -> "A"
            else -> "V"
        })
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
