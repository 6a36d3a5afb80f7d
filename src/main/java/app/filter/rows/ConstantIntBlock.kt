/*
 * Block that ignores the state and input map and returns the same Int, which may be null.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class ConstantIntBlock(
    val value: Int?,
) : Function2<FiltersState, Map<String, String>, Int?> {
    override fun invoke(state: FiltersState, map: Map<String, String>): Int? {
        return value
    }
}
