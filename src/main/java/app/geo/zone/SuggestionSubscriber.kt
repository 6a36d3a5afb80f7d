/*
 * Stores each locality suggestion emitted by the stream on the presenter, where refresh,
 * buildSuggestion and hideLoading read it; completion and errors leave the presenter unchanged.
 */
package app.geo.zone

import reactive.BaseSubscriber
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SuggestionSubscriber internal constructor(private val presenter: ZoneListPresenter) :
    BaseSubscriber<LocalitySearchSuggestion>() {
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        // do nothing
    }

    override fun onNext(localitySearchSuggestion: LocalitySearchSuggestion) {
        presenter.suggestion = localitySearchSuggestion
    }
}
