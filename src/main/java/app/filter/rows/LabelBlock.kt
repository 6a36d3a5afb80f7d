/*
 * Block that resolves a string provider and wraps the result as a one-item list, or returns an
 * empty list when it resolves to null.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class LabelBlock(
    val provider: ValueFilterProvider<String>,
) : Function2<FiltersState, Map<String, String>, List<String>> {
    override fun invoke(state: FiltersState, inputs: Map<String, String>): List<String> {
        return provider.resolve(state, inputs)?.let { listOf<String>(it) } ?: emptyList<String>()
    }
}
