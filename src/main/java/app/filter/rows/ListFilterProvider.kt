/*
 * Wraps a block that lists items from state and string parameters; evaluate passes an empty map,
 * while list lets callers supply parameters.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class ListFilterProvider<out T>(
    val block: (FiltersState, Map<String, String>) -> List<T>
) {
    fun evaluate(state: FiltersState): List<T> = block(state, emptyMap())

    fun list(state: FiltersState, params: Map<String, String> = emptyMap()): List<T> = block(state, params)

    companion object {
        fun <T> evaluate(provider: ListFilterProvider<T>, state: FiltersState): List<T> = provider.evaluate(state)
    }
}
