package routing

import android.net.Uri

/**
 * Opens the app's own screens for a deeplink. The Boolean members tell whether a screen was opened.
 */
interface DeeplinkHandler {
    fun openMenu(uri: Uri)

    fun openSearchFromPush(uri: Uri): Boolean

    fun openLogin(uri: Uri): Boolean

    fun openSearch(uri: Uri)

    fun openSavedAds(uri: Uri)

    fun openLoginIfNeeded(uri: Uri): Boolean

    fun openSavedSearches(uri: Uri)

    fun openSellProperty(uri: Uri): Boolean

    fun openLocalitySelection(uri: Uri)
}
