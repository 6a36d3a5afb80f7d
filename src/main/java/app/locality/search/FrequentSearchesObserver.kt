/*
 * Takes the loaded frequent-search model and shows it. d stores the model on the presenter, and b
 * reads it back: the empty flag picks history or type icons, and the indexed suggestions are shown
 * before progress is hidden. b therefore relies on d having set listContainer first.
 */
package app.locality.search

import app.locality.search3.FrequentSuggestionModel
import logging.Log2

class FrequentSearchesObserver constructor(
    private val presenter: FrequentLocalitiesPresenter
) : j40.y_2<FrequentSuggestionModel>() {

    override fun d(frequentSuggestionModel: FrequentSuggestionModel) {
        presenter.listContainer = frequentSuggestionModel
    }

    override fun b() {
        val model = presenter.listContainer
        // A typeOfList of 0 counts as empty, which also selects the history icons.
        val isEmpty = model.typeOfList == 0
        val view = presenter.view
        view.setEmptyState(isEmpty)
        val suggestions = presenter.listContainer.searchSuggestionList
        val icons = if (isEmpty) LocationTypeIcons.typeHistoryIcons else LocationTypeIcons.typeIcons

        view.showSuggestions(
            presenter.suggestionsMapper.indexSuggestions(suggestions, icons)
        )
        view.hideProgress()
    }

    /**
     * Errors are logged, then progress is hidden and the throwable is handed to the view.
     */
    override fun onError(e: Throwable) {
        Log2.logErrorWithCause(
            "FrequentSearchesPresenter",
            "Error when retrieving search list, onError:",
            e
        )
        presenter.view.hideProgress()
        presenter.view.showError(e)
    }
}
