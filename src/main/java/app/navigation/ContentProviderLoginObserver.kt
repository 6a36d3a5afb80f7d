/*
 * On every call, runs the presenter's search tracker with a new SearchSubscriber. When the changed
 * Uri is the user Uri and the current user is anonymous, it also drops one back-stack entry and
 * hides the search panel.
 */
package app.navigation

import android.net.Uri
import app.main.SearchSubscriber
import it.mivenia.android.MainActivity
import it.mivenia.android.database.ImmoContentProvider

class ContentProviderLoginObserver(private val activity: MainActivity) : (Boolean, Uri?) -> Unit {

    override fun invoke(p1: Boolean, uri: Uri?) {
        with(activity.presenter) {
            val subscriber = SearchSubscriber(this)
            searchTracker.execute(subscriber)

            if (ImmoContentProvider.userUri == uri) {
                val immoUser = userSession.currentUser
                // A null is_anonymous counts as not anonymous, so nothing is popped.
                if (immoUser != null && java.lang.Boolean.TRUE == immoUser.is_anonymous) {
                    // Pops only while more than one entry remains, so the stack never empties.
                    if (backStack.size > 1) {
                        backStack.pop()
                    }
                    view.hideSearchPanel()
                }
            }
        }
    }
}
