/*
 * Returns the same vararg progressions for every state, matching the function type ofRange
 * accepts.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class RangesProvider(
    vararg val ranges: LongProgression,
) : (FiltersState) -> Array<out LongProgression> {
    override fun invoke(state: FiltersState): Array<out LongProgression> {
        return ranges
    }
}
