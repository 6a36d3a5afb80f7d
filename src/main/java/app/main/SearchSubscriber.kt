/*
 * Keeps the MainPresenter's currentSearch in step with a search stream: d stores each search, and
 * onError resets it to null.
 */
package app.main

import it.mivenia.android.search.data.entity.Search
import j40.y_2

class SearchSubscriber(private val presenter: MainPresenter) : y_2<Search>() {

    override fun d(search: Search) {
        presenter.currentSearch = search
    }

    override fun onError(e: Throwable) {
        presenter.currentSearch = null
    }

    override fun b() = Unit
}
