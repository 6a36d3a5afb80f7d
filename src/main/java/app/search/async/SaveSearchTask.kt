/*
 * Subscriber that does all its work in onStart. It passes the search to the view's editor and
 * fetches results for the search's push settings from a store that is closed after this one call.
 * It shows the filters only when results come back, then closes the view. Emitted values and
 * errors are ignored.
 */
package app.search.async

import analytics.braze.SearchUtils
import it.mivenia.android.search.data.entity.Search
import reactive.BaseSubscriber

class SaveSearchTask(private val presenter: EditSearchPresenter, private val editMode: Boolean) : BaseSubscriber<Search>() {

    override fun onStart() {
        presenter.view.setSearchEditor(presenter.search)
        val result = presenter.runtimeEnvironmentFactory.getStore().use { store ->
            store.fetchResults(presenter.search, presenter.search.pushSettings)
        }
        result?.let {
            presenter.view.showFilters(it, SearchUtils.pushFrequency(presenter.search), presenter.search.isActiveSearchEnabled, editMode)
        }
        presenter.view.close()
    }

    override fun onNext(success: Search) {}

    override fun onError(e: Throwable?) {}
}
