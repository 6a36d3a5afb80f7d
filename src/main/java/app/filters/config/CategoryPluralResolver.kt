/*
 * Chooses the plural resource for the selected-count text: one form when the resolved category is
 * "ST", another for every other category.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object CategoryPluralResolver : (FiltersState, Map<String, Any?>?) -> Int {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): Int = if (filtersState.getValueFromMapOrState("categoria", sourceMap) == "ST") R.plurals.__ld_selezionati else R.plurals.__ld_selezionate
}
