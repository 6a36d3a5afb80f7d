/*
 * Models the display state of one search result row: hidden, an ad the user hid that can be
 * restored, or an invalid search with an optional message.
 */
package search.results2

import ad.data.AdResponse
import androidx.annotation.StringRes
import lu.lorbevan.android.R

sealed interface SearchResultItemState {
    data object Invisible: SearchResultItemState

    data class AdBlacklisted(
        @StringRes
        val messageRes: Int = R.string._annuncio_nascosto,
        @StringRes
        val actionRes: Int = R.string._ripristina,
        val adResponse: AdResponse,
        val adPosition: Int,
        val oldStatus: Int
    ): SearchResultItemState

    data class InvalidSearch(
        val message: String?
    ): SearchResultItemState
}
