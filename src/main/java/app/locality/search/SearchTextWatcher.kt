/*
 * Routes edits of the search field into the presenter. Text of two or more characters goes to
 * queryPublisher, while shorter text resets the filtered state and the view.
 */
package app.locality.search

import app.text.style.EmptyTextWatcher
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment

class SearchTextWatcher(private val fragment: LocalitySearchFragment) : EmptyTextWatcher() {

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        fragment.presenter.apply {
            view?.setRefreshing(text.isNotEmpty())

            // Requires two characters or more: "Ro" is queried, but "R" takes the reset branch.
            // Progress appears only when nothing is filtered yet and no earlier text is pending.
            if (text.isNotEmpty() && text.length > 1) {
                val showProgress = filteredLocalities.isEmpty() && (pendingQuery.isNullOrEmpty())

                if (showProgress) {
                    view?.showProgress()
                } else {
                    view?.hideProgress()
                }

                view?.setLoading(false)

                // Has no effect until start has created the publisher.
                queryPublisher?.d(text)
            } else {
                pendingQuery = null
                filteredLocalities.clear()

                view?.apply {
                    setClearButtonVisible(false)

                    hideProgress()
                    hideProgress2()
                    setLoading(true)
                }
            }
        }
    }
}
