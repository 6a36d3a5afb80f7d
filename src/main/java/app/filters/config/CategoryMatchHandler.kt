/*
 * Syncs the category filter from a source map. It finds the category option whose "cat" mapping
 * equals the map's "fkCategoria" value and sets that option's id as the default.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

object CategoryMatchHandler : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, sourceMap: Map<String, Any?>): SyncResult {
        // The match is plain equality with the raw map value, so "22" selects BG but the number 22
        // matches nothing. When nothing matches, the handler returns an error and sets no default.
        val opt = FilterConfig.categoryOptions.value.values.firstOrNull { it.mapping["cat"] == sourceMap["fkCategoria"] } ?: return SyncResult(SyncResult.Status.ERROR, "Category is missing")
        filtersState.setDefaultValue(filter, opt.elementId)
        return SyncResult(SyncResult.Status.SUCCESS)
    }
}
