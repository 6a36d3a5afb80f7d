package deeplinks

import android.net.Uri
import deeplink.uri.UriMatcher2
import routing.DeeplinkHandler

/**
 * Matches the deeplinks that open one of the app's own screens, by the last segment of their path,
 * and opens that screen through the handler. Any other link does not match.
 */
class DeeplinkRouterAdapter(private val handler: DeeplinkHandler) : UriMatcher2 {

    override fun matches(uri: Uri): Boolean {
        when (uri.lastPathSegment) {
            "menu" -> handler.openMenu(uri)
            // A search link from a push carries the saved search's id and timestamp.
            "search" -> if (!handler.openSearchFromPush(uri)) handler.openSearch(uri)
            "login" -> return handler.openLogin(uri)
            "saved-ads" -> if (!handler.openLoginIfNeeded(uri)) handler.openSavedAds(uri)
            "saved-searches" -> if (!handler.openLoginIfNeeded(uri)) handler.openSavedSearches(uri)
            "sell-property" -> return handler.openSellProperty(uri)
            "select-locality" -> handler.openLocalitySelection(uri)
            else -> return false
        }
        return true
    }
}
