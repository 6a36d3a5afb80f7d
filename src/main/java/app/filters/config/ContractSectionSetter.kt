/*
 * Syncs the contract default from a source map. Auction markers give "AS"; otherwise the value
 * under the filter's first sync key gives "A" for "2" and "V" for anything else.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object ContractSectionSetter : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        filtersState.setDefaultValue(
            filter,
            when {
                sourceMap["in_asta"] == "1" -> "AS"
                sourceMap["section"] == "annunci_aste" -> "AS"
                else -> when (sourceMap[filter.syncRule.keys.first()]) {
                    "2" -> "A"
                    else -> "V"
                }
            }
        )
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
