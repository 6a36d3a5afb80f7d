/*
 * Single-method interface that yields a FilterObservable for a FiltersState, or null.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import observable.FilterObservable

fun interface FilterObservableProvider {
    fun observe(state: FiltersState): FilterObservable?
}
