package app.search.async

import app.main.ViewLifecycle
import app.search.mapping.SearchRepository
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.session.api.UserSession
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search
import logging.Log2
import search.SearchCountForUserUseCase
import search.SearchFetchUseCase
import search.results.RowSearch

class EditSearchPresenter(val repository: SearchRepository,
                          val view: SearchListView,
                          val listener: UserSession.UserManagerImpl,
                          var search: Search,
                          val runtimeEnvironmentFactory: SearchRuntimeEnvironmentFactoryImpl,
                          val searchDeleteMode: DeleteSearchMode,
) : ViewLifecycle {
    var saveTask: SearchFetchUseCase? = null

    var deleteTask: SearchCountForUserUseCase? = null
    private var searchLoaded: Boolean = false

    /** The row last shown; a refresh that brings another row marks the search as changed. */
    private var row: RowSearch? = null

    /** True once the filters or the locality came back changed from their screens. */
    var hasChanges: Boolean = false

    /**
     * Both requests may still be null here, hence the safe calls.
     */
    override fun stopObserving() {
        saveTask?.disposeRequest()
        deleteTask?.disposeRequest()
    }

    override fun start() {
        val isLocationEnabled = AppProvider.config().isLocationEnabled
        // Location enabled hides the loading view; otherwise the no-results view is shown.
        if (isLocationEnabled) {
            view.hideLoading()
        } else {
            view.showNoResults()
        }
        view.showMessage(search.name)
        view.setMapVisible(search.isPushEnabled)
        view.setRefreshing(search.isEmailEnabled)
        view.setLoadMoreEnabled(search.isImmediatePushEnabled)
        view.setSaveButtonEnabled(search.isDailyPushEnabled)
        view.setEditMode(search.isActiveSearchEnabled)
        // use closes the store once the lookup returns or throws.
        val row = runtimeEnvironmentFactory.getStore().use { store ->
            // A failed lookup is logged and treated as no row
            try {
                store.fetchDetail(search, "saved_search")
            } catch (e: Exception) {
                Log2.logException("RowSearchManager", e)
                null
            }
        }
        this.row = row
        // With no row, neither the card nor the location is shown.
        row?.let { r ->
            view.showSearchCard(r)
            // A row without a location leaves the location view untouched; otherwise the map
            // preview setting picks show or hide.
            r.location?.let { location ->
                if (AppProvider.config().isMapPreviewEnabled) view.showLocation(location) else view.hideLocation()
            }
        }
    }

    /** After the login screen: a saved search can't be edited logged out, so the screen closes. */
    fun checkLogin() {
        if (!listener.isLoggedIn()) view.close()
    }

    /** Back from the filters or locality screen: the search's row is read again and shown. */
    fun refresh() {
        val row = runtimeEnvironmentFactory.getStore().use { store ->
            try {
                store.fetchDetail(search, "saved_search")
            } catch (e: Exception) {
                Log2.logException("RowSearchManager", e)
                null
            }
        } ?: return
        if (row != this.row) hasChanges = true
        this.row = row
        view.showSearchResults(row)
        view.showSearchSummary(row)
    }

    fun backClicked() {
        view.close()
    }

    /** Asks for confirmation; the delete dialog's dismissal removes the search. */
    fun removeClicked() {
        view.showLoading()
    }

    fun filtersClicked() {
        view.showSearchDetails(search)
    }

    fun locationClicked() {
        row?.location?.let { view.showLocationOnMap(it) }
    }

    fun clearClicked() {
        view.showMessage(null)
    }
}
