/*
 * Resolves the "interno" filter's items against the state and parameters and returns each
 * element's id, keeping their order. A result that is not iterable fails the cast.
 */
package app.filters.definitions

import app.filter.rows.FilterElement
import it.mivenia.android.filters.domain.FiltersState

object InternoIdsCollector : (FiltersState, Map<String, Any?>?) -> List<String> {

    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<String> = (state.getFilter("interno").resolveItems(state, parameters as Map<String, String>?) as Iterable<FilterElement>).map { it.getId() }
}
