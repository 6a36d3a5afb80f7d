/*
 * Keeps suggestions whose collected label contains the typed text, and records where in the label
 * the match sits. collectTerm builds the label list by stripping accents from each term. filter
 * pairs that list with the suggestions by index, so terms must be collected in suggestion order.
 * Each match is added as a duplicated suggestion carrying its own match range.
 */
package app.locality.search2

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.core2.removeAccents
import app.geo.suggestion.LocalitySearchState

class ContainsSuggestionFilter : SuggestionFilter {

    override fun collectTerm(term: String?, accumulator: MutableList<String>) {
        accumulator.add(term.orEmpty().removeAccents())
    }

    override fun filter(
        suggestions: List<LocalitySearchSuggestion>?,
        uniqueTerms: List<String>?,
        term: CharSequence
    ): LocalitySearchState {
        val state = LocalitySearchState()
        state.text = term.toString()

        // If either list is missing or their sizes differ, labels can't be paired with
        // suggestions, so the state holds only the text.
        if (suggestions != null && uniqueTerms != null && uniqueTerms.size == suggestions.size) {
            val source = term.toString().lowercase()
            val constraint = source.removeAccents()
            for ((index, label) in uniqueTerms.withIndex()) {
                val continueIndex = index
                val labelNormal = label.lowercase()
                if (labelNormal.contains(constraint)) {
                    // For term "Ro" and label "Milano Roma", constraint "ro" is found at index 7,
                    // giving range 7 to 9.
                    val i = labelNormal.indexOf(constraint)
                    val end = i + constraint.length
                    val suggestion = suggestions[continueIndex]
                    val copied = LocalitySearchSuggestion.duplicate(suggestion).apply {
                        matchingRange = LocalitySearchSuggestion.MatchingRange(i, end)
                    }
                    state.suggestions.add(copied)
                    state.labels.add(labelNormal)
                }
            }
        }
        return state
    }
}
