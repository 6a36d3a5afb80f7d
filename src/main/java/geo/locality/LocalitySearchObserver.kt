/*
 * Casts each emitted item to LocalitySearchSuggestion and hands it to the callback. Errors and
 * completion are ignored.
 */
package geo.locality

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import reactive.BaseSubscriber

internal class LocalitySearchObserver(private val onSuggestion: (LocalitySearchSuggestion) -> Unit) :
    BaseSubscriber<Any>() {
    override fun onNext(t: Any) {
        onSuggestion.invoke(t as LocalitySearchSuggestion)
    }

    override fun onError(e: Throwable) = Unit

    override fun onComplete() = Unit
}
