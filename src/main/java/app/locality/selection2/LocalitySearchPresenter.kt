/*
 * Presenter contract for locality search, driven by text input, submitted queries, suggestion taps
 * and close or confirm actions; it also inherits retry and event logging.
 */
package app.locality.selection2

import app.mapdraw.presenter.EventLogger
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

interface LocalitySearchPresenter :
    Retryable,
    EventLogger {
    fun showLoading()
    fun onClose()
    fun closeSearch()
    fun refresh()
    fun onConfirm()
    fun onSearchSubmit(query: String)
    fun onTextInput(text: String)
    fun setVisible2(visible: Boolean)
    fun setLoadingState(loading: Boolean)
    fun onSuggestionClick(suggestion: LocalitySearchSuggestion)
    fun onSuggestionLongClick(suggestion: LocalitySearchSuggestion)
    /**
     * Both availability flags arrive in one call.
     */
    fun updateFlags(
        openHousingAvailable: Boolean,
        commercialAvailable: Boolean
    )
}
