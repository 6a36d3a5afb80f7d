/*
 * Returns the constructor's vararg strings as a list on every call, ignoring state, filter and
 * input; no strings gives an empty list.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

internal class FixedValuesFilterRule(vararg val values: String) : (FiltersState, FilterDefinition, Map<String, Any?>) -> List<String> {
    override fun invoke(
        state: FiltersState,
        filter: FilterDefinition,
        input: Map<String, Any?>,
    ): List<String> {
        return values.toList()
    }
}
