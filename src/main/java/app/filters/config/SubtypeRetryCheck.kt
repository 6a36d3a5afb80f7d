/*
 * Checks what sub-type sync needs. It fails when there is no "tipologia" value, retries with the
 * "_stanze" map for an initial "ST" category, and succeeds otherwise.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object SubtypeRetryCheck : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        // The typology check runs first, so an ST category without a typology returns an error
        // rather than a retry.
        if (filtersState.getValueOrDefault("0", "tipologia") == null) {
            return SyncResult(SyncResult.Status.ERROR, "No value for filter \"tipologia\": cannot map sottotipologia")
        }
        if (filtersState.getInitialValue("categoria") == "ST") {
            return SyncResult(SyncResult.Status.RETRY, data = sourceMap["_stanze"] as? Map<String, Any?>)
        }
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
