/*
 * Declares the operations a search results consumer must provide. They cover showing, hiding,
 * saving, sharing and removing ads, loading and reloading pages of results for a search, applying
 * a sort option, tracking events, and start, stop, resume and pause hooks. Most loading methods
 * take an EntryPoint listener alongside the search or ad. No state or call order is defined here,
 * so both are left to implementers.
 */
package app.search.events2

import app.analytics2.EntryPoint
import app.search.SearchAdsResult
import app.search2.ListingsViewMode
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import preference.PreferenceOption

interface SearchResultsListener {
    fun showAd(ad: Ad)
    fun showAdAtPosition(ad: Ad, index: Int)
    /**
     * Shares its parameter list of ad, view mode and EntryPoint with trackAdEvent and saveAd.
     */
    fun showAdWithCallback(
        ad: Ad,
        viewMode: ListingsViewMode,
        loadingListener: EntryPoint
    )

    fun openSearchFilter(search: Search, flow: SearchAdsResult)
    fun removeAdAtPosition(ad: Ad, index: Int)
    fun clearAds()
    fun openAdDetails(ad: Ad)
    fun updateAdState(search: Search, forceReload: Boolean, ad: Ad, position: Int)
    fun setLoadingListener(listener: EntryPoint)
    fun onStart()
    fun bindAdAction(ad: Ad, mode: ListingsViewMode.ListMode, listener: EntryPoint)
    fun showMessage(message: String)
    fun loadPageOfAds(search: Search, page: Int, listener: EntryPoint)
    fun trackAdEvent(ad: Ad, viewMode: ListingsViewMode, loadingListener: EntryPoint)
    fun shareAd(ad: Ad)
    fun loadAdsWithScore(
        search: Search,
        flow: Boolean,
        listener: EntryPoint,
        score: Float
    )

    fun refreshSearch(search: Search, listener: EntryPoint)
    fun saveAd(ad: Ad, viewMode: ListingsViewMode, loadingListener: EntryPoint)
    fun onStop()
    fun loadAdsFromPage(
        search: Search,
        refresh: Boolean,
        page: Int,
        listener: EntryPoint
    )

    fun setRetryListener(listener: EntryPoint)
    fun saveSearchName(search: Search, flow: String)
    fun showEmptyState()
    /**
     * Takes a nullable option, the same type that ChipFiltersManager.getSortOrder returns.
     */
    fun applySortOrder(order: PreferenceOption?)
    fun hideAd(ad: Ad)
    fun onResume()
    fun onPause()
    fun openSearchResults(search: Search)
    /**
     * Takes the same parameters as reloadFilteredPage: the search, a result flow, page, page size
     * and listener.
     */
    fun loadFilteredPage(
        search: Search,
        flow: SearchAdsResult,
        page: Int,
        pageSize: Int,
        listener: EntryPoint
    )

    fun showLoading()
    fun hideLoading()
    fun reloadFilteredPage(
        search: Search,
        flow: SearchAdsResult,
        page: Int,
        pageSize: Int,
        listener: EntryPoint
    )

    fun showAdInSearch(ad: Ad, search: Search)
    fun clearSearch()
    fun subscribeToSearch(search: Search, listener: EntryPoint)
    fun onListLoaded()
    fun trackAdSavedFromList(ad: Ad)
    fun trackFiltersUpdated(search: Search, entryPoint: EntryPoint)
    fun clearAll()
    fun release()
}
