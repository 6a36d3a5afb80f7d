/*
 * Returns every contract option for categories RE and CO. For any other category it returns only
 * the option with id "V", and first() throws if contractOptions has no such option.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import it.mivenia.android.filters.domain.FiltersState

object FirstVisibleItemFinder : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {

    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<FilterOption> {
        val categoria = state.getValueFromMapOrState("categoria", parameters)
        return if (categoria == "RE" || categoria == "CO") contractOptions() else listOf(contractOptions().first { it.elementId == "V" })
    }
}
