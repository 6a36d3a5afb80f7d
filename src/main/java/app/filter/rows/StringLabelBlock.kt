/*
 * Same logic as LabelBlock: resolves the provider into a one-item list, or an empty list on null;
 * SinglePickerFilter builds its keys with it.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class StringLabelBlock(
    val provider: ValueFilterProvider<String>,
) : Function2<FiltersState, Map<String, String>, List<String>> {
    override fun invoke(state: FiltersState, inputs: Map<String, String>): List<String> {
        return provider.resolve(state, inputs)?.let { listOf<String>(it) } ?: emptyList<String>()
    }
}
