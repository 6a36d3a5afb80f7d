package map.view

import app.main.ViewLifecycle
import map.MapShape

/**
 * Contract for the view of the map screen.
 */
interface MapView2 : ViewLifecycle, Refreshable {
    /**
     * Shows search results in the map.
     *
     * @param searchMap Input [MapShape].
     */
    fun showSearchResults(searchMap: MapShape)

    /**
     * Marks end of loading state.
     */
    fun hideLoading()

    /**
     * Updates the results counter in the top toolbar.
     *
     * @param resultsCount Number of results.
     * @param visible Whether the counter is visible.
     */
    fun updateCounter(resultsCount: Int, visible: Boolean)

    /**
     * Updates the number of ads in the viewport.
     *
     * @param count Number of ads in the viewport.
     * @param forceUpdate Force update.
     */
    fun updateBadge(count: Int, forceUpdate: Boolean)

    /**
     * Called when user presses system back button.
     */
    fun onBackPressed()
}
