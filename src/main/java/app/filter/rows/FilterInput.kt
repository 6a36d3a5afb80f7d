/*
 * Wraps a raw input map with a check for a numeric "fkComune" entry; the state argument is not
 * kept.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

internal class FilterInput internal constructor(state: FiltersState, val input: Map<String, Any?>) {
    // treat `input["fkComune"]` as nullable and return non-null Boolean
    fun hasComune(): Boolean = (input["fkComune"]?.toString()?.toIntOrNull()) != null

    internal sealed class FilterInputValue {
        internal class NumberListValue(val values: List<List<Number>>) : FilterInputValue()
        internal class IndexedListValue(val items: List<Any?>, val index: Int) : FilterInputValue()
    }
}
