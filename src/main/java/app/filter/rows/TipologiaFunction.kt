/*
 * Builds typology summaries: detail gets one entry under the filter's first key with its title and
 * the chosen labels, list gets one "tipologia_label2" entry; with no real choice both show the
 * all-typologies string.
 */
package app.filter.rows

import app.search.mapping.SearchProperty
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

internal object TipologiaFunction : (FiltersState, FilterDefinition) -> SearchPropertiesWrapper {
    override fun invoke(state: FiltersState, filter: FilterDefinition): SearchPropertiesWrapper {
        // first() throws if the filter resolves no keys.
        val firstKey = filter.resolveValues(state, emptyList(), null).first()
        val rawVal = state.getValueOrDefault("0", firstKey)
        val filterTitle = filter.title.resolve(state, null)
        val allLabel = state.getQuantityOrString(id = R.string._tutte_le_tipologie, quantity = null)
        val result1 = mutableListOf<SearchProperty>()
        val result2 = mutableListOf<SearchProperty>()

        // A null value or "0" counts as no selection.
        if (rawVal != null && rawVal != "0") {
            // The value is a comma-separated id list; "3,0,7" yields labels for 3 and 7, as id "0"
            // is dropped.
            val tipologyNames = rawVal.toString().split(",").mapNotNull { key ->
                val opt = state.findElement(key, filter)
                if (opt.elementId != "0") opt.label(state) else null
            }
            if (tipologyNames.isNotEmpty()) {
                result1.add(SearchProperty(firstKey, filterTitle, tipologyNames.joinToString(", ")))

                // One name is shown as is; two or more give the plural string with their count as
                // quantity.
                result2.add(
                    SearchProperty(
                        "tipologia_label2",
                        "",
                        if (tipologyNames.size == 1) tipologyNames.first()
                        else state.getQuantityOrString(id = R.plurals.__ld_tipologie, quantity = tipologyNames.size)
                    )
                )
            } else {
                // fallback to default all label
                result1.add(SearchProperty(firstKey, filterTitle, allLabel))
                // Reached when every id in the list resolved to "0".
                result2.add(SearchProperty("tipologia_label2", "", allLabel))
            }
        } else {
            result1.add(SearchProperty(firstKey, filterTitle, allLabel))
            result2.add(SearchProperty("tipologia_label2", "", allLabel))
        }

        return SearchPropertiesWrapper(detail = result1, list = result2)
    }
}
