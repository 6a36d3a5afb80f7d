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
}
