/*
 * Yields the "tipologia" key when the initial category is "ST", and null otherwise. The parameters
 * map is never read.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object RoomTypologyKeyRule : (FiltersState, Map<String, Any?>?) -> String? {
    override fun invoke(filtersState: FiltersState, parameters: Map<String, Any?>?): String? = when {
        filtersState.getInitialValue("categoria") == "ST" -> "tipologia"
        else -> null
    }
}
