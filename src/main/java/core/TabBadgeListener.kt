package core

/**
 * The host of the bottom tabs: it refreshes the user's ads count and opens the favourites tab.
 */
interface TabBadgeListener {
    fun refreshAdsCount()

    fun openFavouritesFromMenu()
}
