/*
 * Resolves the category section title. On the "filter_detail" section, RE, NC and TE get their own
 * strings; every other case uses the generic typology string.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object FilterTitleResolver : (FiltersState, Map<String, Any?>?) -> String {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): String {
        // A null map counts as a section other than filter_detail.
        val sectionTitle = if (sourceMap?.get("section") == "filter_detail") {
            when(filtersState.getValueFromMapOrState("categoria", sourceMap)) {
                "RE" -> R.string.___categoria____case
                "NC" -> R.string.___categoria____nuovo
                "TE" -> R.string._terreni
                else -> R.string._tipologia
            }
        } else {
            R.string._tipologia
        }
        return filtersState.getQuantityOrString(sectionTitle, null)
    }
}
