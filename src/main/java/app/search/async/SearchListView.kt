/*
 * Declares what an implementing view must show or toggle for searches: loading, empty and
 * no-result states, details, results, cards and summaries, location and map, filters with alert
 * frequency and saved state, save, edit, refresh and load-more controls, messages, and closing.
 */
package app.search.async

import app.search2.AlertFrequency
import app.search2.SearchInfo
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import search.results.RowSearch

interface SearchListView {

    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun showLocation(location: Location)

    fun showNoResults()

    fun showSearchDetails(item: Search)

    fun showRemovedSearch(searchId: Long)

    fun showSearchResults(item: RowSearch)

    fun setSaveButtonEnabled(enabled: Boolean)

    fun showFilters(
        criteria: SearchInfo,
        frequency: AlertFrequency,
        isSaved: Boolean,
        firstTime: Boolean,
    )

    fun setMapVisible(enabled: Boolean)

    fun showSearchCard(item: RowSearch)

    fun setRefreshing(enabled: Boolean)

    fun setEditMode(enabled: Boolean)

    fun showLocationOnMap(location: Location)

    fun onSearchSaved()

    fun close()

    fun hideLocation()

    fun showSearchSummary(summary: RowSearch)

    /**
     * Accepts a null message; how it is shown is up to the implementation.
     */
    fun showMessage(message: String?)

    fun setLoadMoreEnabled(enabled: Boolean)

    fun setSearchEditor(item: Search)
}
