/*
 * Compares suggestions by localizedCityName with the sorter's collator, so the order follows its
 * locale and strength rather than raw character codes.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SuggestionSortKey(
    private val sorter: LocalitySorter
) : (LocalitySearchSuggestion, LocalitySearchSuggestion) -> Int {
    override fun invoke(s1: LocalitySearchSuggestion, s2: LocalitySearchSuggestion): Int =
        sorter.collator.compare(s1.localizedCityName, s2.localizedCityName)
}
