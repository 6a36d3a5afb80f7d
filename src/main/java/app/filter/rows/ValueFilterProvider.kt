/*
 * Wraps a value-producing block; resolve turns null parameters into an empty map.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class ValueFilterProvider<out R>(val block: (FiltersState, Map<String, String>) -> R) {
    fun resolve(state: FiltersState, params: Map<String, String>?): R = block(state, params.orEmpty())
}
