package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

// Maps any state to the two values of the pair.
class PairValueMapper(val pair: Pair<String, String>) : (FiltersState, Map<String, String>?) -> List<String> {
    /**
     * Ignores state and params; always yields two items, first then second.
     */
    override fun invoke(
        state: FiltersState,
        params: Map<String, String>?
    ): List<String> = listOf(pair.first, pair.second)
}
