package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Returns the same array instance on every call, whatever the state.
 */
class RangesProvider(
    val ranges: Array<LongRange>,
) : (FiltersState) -> Array<LongRange> {
    override fun invoke(state: FiltersState): Array<LongRange> {
        return ranges
    }
}
