/*
 * Key provider that ignores state and input and returns a one-element list holding the fixed
 * value.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

internal class FixedValueFunction(val value: String) : (FiltersState, Map<String, Any?>) -> List<String> {
    override fun invoke(state: FiltersState, input: Map<String, Any?>): List<String> {
        return listOf(value)
    }
}
