/*
 * Block that returns its fixed string for any state and input map.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class FixedStringBlock(
    val value: String,
) : Function2<FiltersState, Map<String, String>, String> {
    override fun invoke(state: FiltersState, map: Map<String, String>): String {
        return value
    }
}
