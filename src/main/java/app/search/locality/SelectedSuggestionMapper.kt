/*
 * Sets the given suggestion as selectedSuggestion on the model passed in and returns that same
 * instance, so the model is changed in place.
 */
package app.search.locality

import app.locality.search3.FrequentSuggestionModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SelectedSuggestionMapper(
    private val result: FrequentSuggestionModel,
) : (LocalitySearchSuggestion) -> FrequentSuggestionModel {

    override fun invoke(
        it: LocalitySearchSuggestion,
    ): FrequentSuggestionModel {
        result.selectedSuggestion = it
        return result
    }
}
