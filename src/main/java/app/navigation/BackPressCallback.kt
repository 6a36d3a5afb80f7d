/*
 * Handles a back press in the main activity. With search hidden it only calls setFavouriteCount
 * with the search tab id. On search results it either returns to a pending tab or pops the
 * presenter's back stack. Otherwise it passes the press on to the dispatcher.
 */
package app.navigation

import androidx.activity.OnBackPressedCallback
import it.mivenia.android.MainActivity
import logging.Log2
import lu.lorbevan.android.R
import il.SearchBackToHomeClickedEvent

class BackPressCallback(private val activity: MainActivity) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (!activity.isSearchVisible()) {
            activity.setFavouriteCount(R.id.tab_search)
            return
        }

        val presenter = activity.presenter
        val stackSize = presenter.backStack.size

        if (stackSize > 1) {
            if (activity.supportFragmentManager.findFragmentByTag("SearchResultsFragment") != null) {
                // The search was opened from the tabs: navigate back to them
                if (presenter.pendingNavigationTab == 1 || presenter.pendingNavigationTab == 2) {
                    Log2.info(
                        "MainPresenter",
                        "Navigate back to TabsActivity"
                    )
                    presenter.view.showSearchCount(presenter.pendingNavigationTab)
                    // Setting 3 makes the next press on search results take the else branch below.
                    presenter.pendingNavigationTab = 3

                } else {
                    if (presenter.view.isSearchVisible()) {
                        presenter.analytics.track(SearchBackToHomeClickedEvent.BACK_TO_HOME_CLICKED)
                        // onBackNavigation runs only after the top entry has been popped.
                        presenter.backStack.pop()
                        presenter.onBackNavigation()
                    }
                }
            } else {
                // The callback is disabled so the redispatched press skips this handler instead of
                // looping back here, then it is enabled again.
                callback.isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                callback.isEnabled = true
            }
        } else {
            // Here the callback stays disabled, so later presses bypass it until something enables
            // it.
            callback.isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
