/*
 * Declares the callbacks a searches screen implements on top of the main view callbacks: loading,
 * error, empty and retry states, map and location display, dialogs, filter options, save and
 * delete toggles, and navigation.
 */
package app.search.async

import app.main.MainViewCallbacks
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import search.results.RowSearch

interface SearchesView : MainViewCallbacks {
    fun showRetry()

    fun openMap()

    fun setDeleteEnabled(enabled: Boolean)

    fun showNewSearchForm()

    fun dismissDialog()

    fun setSaveEnabled(enabled: Boolean)

    fun navigateBack()

    fun showSearchDetail(search: Search)

    fun resetFilters()

    fun showLoading()

    fun hideLoading()

    fun showError(string: String)

    fun showEmptyState(b: Boolean)

    fun hideMap()

    fun setRefreshing(b: Boolean)

    fun showFilterOptions(rowSearch: RowSearch)

    fun showConfirmDialog()

    fun showSavedSearches()

    fun showLocation(location: Location)
}
