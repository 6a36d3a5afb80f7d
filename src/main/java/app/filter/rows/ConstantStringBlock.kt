/*
 * Block that ignores the state and input map and always returns the string given at construction.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class ConstantStringBlock(
    val value: String,
) : Function2<FiltersState, Map<String, String>, String> {
    override fun invoke(state: FiltersState, map: Map<String, String>): String {
        return value
    }
}
