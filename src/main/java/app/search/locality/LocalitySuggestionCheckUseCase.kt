package app.search.locality

import app.locality.suggestion.LocalitySearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import j40.j_2

class LocalitySuggestionCheckUseCase(repo: LocalitySearchRepository) :
    BaseUseCase<Boolean>(0) {

    private val repository: LocalitySearchRepository = repo

    /**
     * Read on each createObservable call, so it must be set before the observable is created.
     */
    var selectedSuggestion: LocalitySearchSuggestion? = null

    override fun createObservable(): j_2<Boolean> {
        // With no selected suggestion nothing is saved and an empty observable is returned instead.
        return selectedSuggestion?.let { select ->
            repository.saveSuggestion(select)
        } ?: j_2.empty()
    }
}
