/*
 * Returns the bed icon when the "categoria" value resolved from the map and state is "ST", and the
 * palaces icon otherwise.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object CategoryIconResolver : (FiltersState, Map<String, Any?>?) -> Int {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): Int =
        if (filtersState.getValueFromMapOrState("categoria", sourceMap) == "ST") R.drawable.ic_bed else R.drawable.ic_palaces
}
