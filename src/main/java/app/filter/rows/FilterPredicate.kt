/*
 * Single-method interface testing whether a FiltersState meets a condition, usable as a lambda.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

fun interface FilterPredicate {
    fun matches(state: FiltersState): Boolean
}
