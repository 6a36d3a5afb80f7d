/*
 * Returns an empty title on the "filter_list" section and the category string everywhere else,
 * including when no map is given.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object SectionTitleResolver : (FiltersState, Map<String, Any?>?) -> String {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): String {
        return if (sourceMap?.get("section") == "filter_list") "" else filtersState.getQuantityOrString(R.string._categoria, null)
    }
}
