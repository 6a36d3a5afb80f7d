package core

/**
 * The host of the search results: it keeps the results' mode and moves the bottom bar with the
 * results sheet.
 */
interface SearchModeListener {
    fun setSearchResultsMode(mode: Int)

    fun showBottomNavigation()

    fun updateBottomNavigationOffset(slideOffset: Float)
}
