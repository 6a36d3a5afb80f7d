/*
 * Returns the ids of the "altre_caratteristiche" items resolved for this state and map, in the
 * order resolveItems gives them.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object FeatureIdsCollector : (FiltersState, Map<String, Any?>?) -> List<String> {
    override fun invoke(filtersState: FiltersState, m: Map<String, Any?>?): List<String> {
        val f = filtersState.getFilter("altre_caratteristiche").resolveItems(filtersState, m as Map<String, String>?)
        return f.map { it.getId() }
    }
}
