/*
 * Retry and search-saved actions for a search screen's navigation.
 */
package app.main

interface SearchNavigation {
    fun onRetry()
    fun showSearchSaved()
}
