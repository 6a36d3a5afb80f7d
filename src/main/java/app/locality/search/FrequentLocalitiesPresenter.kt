/*
 * Drives the recent and frequent locality list. start shows progress and loads the list through
 * one use case, and its FrequentSearchesObserver stores the result in listContainer and renders
 * it. Removing a suggestion edits that stored list and then runs a second use case with the
 * removed suggestion, reported by FrequentSearchesSubscriber, so a load must have delivered a
 * model first. Selection is routed to the result callback by location type and city availability,
 * and stopObserving disposes both requests.
 */
package app.locality.search

import app.locality.search3.FrequentSuggestionModel
import app.locality.selection.LocalitySelectionCallback
import app.search.locality.CurrentLocalitySuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import app.search.locality.LocalitySuggestionsUseCase
import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.FrequentLocalitiesView
import locality.suggestion.SuggestionIndexer

class FrequentLocalitiesPresenter(
    localityRepository: LocalitySearchRepository,
    searchView: FrequentLocalitiesView,
    titleSource: FrequentLocalitiesView,
    val suggestionsMapper: SuggestionIndexer,
    searchType: Location.Type?
) : FrequentLocalitiesContract {
    /**
     * Written by FrequentSearchesObserver; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listContainer: FrequentSuggestionModel

    val view: FrequentSearchesView
    private val autoCompleteUseCase: CurrentLocalitySuggestionUseCase
    private val locationUseCase: LocalitySuggestionsUseCase
    private val cityUseCase: LocalitySuggestionCheckUseCase

    private var resultListener: LocalitySelectionCallback? = null

    init {
        this.view = searchView
        this.autoCompleteUseCase = CurrentLocalitySuggestionUseCase(localityRepository)
        this.cityUseCase = LocalitySuggestionCheckUseCase(localityRepository)

        val recentSearchesTitle = titleSource.getRecentSearchesTitle()
        val frequentSearchesTitle = titleSource.getFrequentSearchesTitle()

        this.locationUseCase = LocalitySuggestionsUseCase(
            localityRepository,
            recentSearchesTitle,
            frequentSearchesTitle,
            searchType
        )
    }

    override fun setResultListener(listener: LocalitySelectionCallback) {
        this.resultListener = listener
    }

    override fun onSuggestionSelected(suggestion: LocalitySearchSuggestion) {
        val location = suggestion.location
        // The full city name is copied onto the location before any callback receives it.
        location.formattedName = suggestion.fullCityName

        // Metro locations skip the city checks entirely.
        if (Location.Type.METRO == location.type) {
            resultListener?.onSuggestionDismissed(suggestion, location)
            return
        }

        // Example: a suggestion with hasCityAvailable true always lands here; with it false, a
        // suggestion that has city listings is confirmed instead.
        if ((!suggestion.hasCityListings() && !suggestion.isMissingCity()) || suggestion.hasCityAvailable) {
            val cityName = suggestion.fullCityName
            // The check use case runs without a subscriber and only for a non-empty name, but the
            // camera callback fires either way.
            if (!cityName.isNullOrEmpty()) {
                cityUseCase.selectedSuggestion = suggestion
                cityUseCase.execute(null)
            }
            resultListener?.onZoneCameraSelected(location, null, null)
        } else {
            resultListener?.onSuggestionConfirmed(suggestion, location)
        }
    }

    override fun removeSuggestion(position: Int, suggestion: LocalitySearchSuggestion) {
        val suggestions = listContainer.searchSuggestionList
        // position must index the stored list or removeAt throws; the subscriber later reads this
        // shortened list.
        suggestions.removeAt(position)
        autoCompleteUseCase.selectedSuggestion = suggestion
        autoCompleteUseCase.execute(
            FrequentSearchesSubscriber(this)
        )
    }

    override fun stopObserving() {
        locationUseCase.disposeRequest()
        autoCompleteUseCase.disposeRequest()
    }

    override fun start() {
        view.showProgress()
        locationUseCase.execute(
            FrequentSearchesObserver(this)
        )
    }
}
