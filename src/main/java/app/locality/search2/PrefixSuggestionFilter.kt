/*
 * Keeps suggestions whose lowercased localized city name starts with the typed text, comparing
 * through the collator so its rules decide equality. The collator must be assigned before filter
 * runs, or the lateinit access throws. Labels are copied from the given unique terms, not built
 * from the matches.
 */
package app.locality.search2

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.geo.suggestion.LocalitySearchState
import java.text.Collator

internal class PrefixSuggestionFilter : SuggestionFilter {
    lateinit var collator: Collator

    override fun collectTerm(term: String?, accumulator: MutableList<String>) {
        // Prefix matching needs no collected terms.
    }

    override fun filter(
        suggestions: List<LocalitySearchSuggestion>?,
        uniqueTerms: List<String>?,
        term: CharSequence
    ): LocalitySearchState {
        val state = LocalitySearchState()
        state.text = term.toString()
        state.labels = uniqueTerms?.toMutableList() ?: mutableListOf()

        val source = term.toString().lowercase()
        suggestions?.forEach { suggestion ->
            suggestion.localizedCityName?.lowercase()?.let { label ->
                val length = source.length
                // Names shorter than the typed text can't match and are skipped. For "rom" against
                // "roma", the compared prefix is "rom", giving range 0 to 3.
                if (length <= label.length) {
                    val tmpNameStartWith = label.substring(0, length)
                    if (collator.compare(source, tmpNameStartWith) == 0) {
                        val copied = LocalitySearchSuggestion.duplicate(suggestion).apply {
                            matchingRange =
                                LocalitySearchSuggestion.MatchingRange(0, source.length)
                        }
                        state.suggestions.add(copied)
                    }
                }
            }
        }
        return state
    }
}
