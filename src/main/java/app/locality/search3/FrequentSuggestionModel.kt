package app.locality.search3

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * Model for frequent search items
 *
 * @property titleOfList Title of the frequent search
 * @property typeOfList  Type of the frequent search.
 * @property selectedSuggestion Current selected suggestion.
 * @property searchSuggestionList its suggestion list
 */
data class FrequentSuggestionModel(
    val titleOfList: String,
    val typeOfList: Int,
    var selectedSuggestion: LocalitySearchSuggestion? = null,
    val searchSuggestionList: MutableList<LocalitySearchSuggestion>
)
