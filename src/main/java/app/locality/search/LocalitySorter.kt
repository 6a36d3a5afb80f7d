/*
 * Sorts loaded suggestions in place by localized city name, using a collator for the given locale.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.text.Collator
import java.util.Locale

class LocalitySorter(
    locale: Locale
) : SuggestionsCallback {
    
    val collator: Collator = Collator.getInstance(locale).apply {
        // At PRIMARY strength only base letters are compared, so names that differ only in case or
        // accents count as equal.
        strength = Collator.PRIMARY
    }
    
    override fun onSuggestionsLoaded(suggestions: ArrayList<LocalitySearchSuggestion>) {
        suggestions.sortWith(SuggestionComparator(SuggestionSortKey(this)))
    }
}
