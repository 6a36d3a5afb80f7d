/*
 * Receives the suggestion fetched by searchTask, stores it on the presenter and rebuilds the title
 * from it. Errors are only logged under the presenter's tag, and completion does nothing.
 */
package locality.search.presentation

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import logging.Log2
import reactive.BaseSubscriber

class SuggestionCallback(
    val presenter: MetroListPresenter
) : BaseSubscriber<LocalitySearchSuggestion>() {
    override fun onError(e: Throwable) {
        Log2.logThrowable(MetroListPresenter.TAG, e)
    }

    override fun onNext(localitySearchSuggestion: LocalitySearchSuggestion) {
        presenter.suggestion = localitySearchSuggestion
        presenter.updateTitle()
    }

    override fun onComplete() {
    }
}
