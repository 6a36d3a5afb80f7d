/*
 * Wraps a two-argument function as a Comparator so it can be passed to sortWith; the sign of the
 * function's result decides the order.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SuggestionComparator(
    private val function: (LocalitySearchSuggestion, LocalitySearchSuggestion) -> Int
) : Comparator<LocalitySearchSuggestion> {
    override fun compare(o1: LocalitySearchSuggestion, o2: LocalitySearchSuggestion): Int =
        function.invoke(o1, o2)
}
