/*
 * A Runnable that refreshes the TabsFragment presenter's badge count when run. The navigation
 * argument is not stored.
 */
package app.main

import com.google.android.material.tabs.TabLayout
import it.mivenia.android.presentation.TabsFragment

class PresenterPostRunnable(
    navigation: TabLayout,
    private val selection: TabsFragment,
) : Runnable {
    override fun run() {
        selection.presenter.updateBadgeCount()
    }
}
