/*
 * Forwards TabLayout selections to the TabsFragment presenter. Positions 0 and 1 are tracked
 * through its tabTracker with a null entry point, and the selected position is always stored
 * afterwards.
 */
package app.main

import com.google.android.material.tabs.TabLayout
import it.mivenia.android.presentation.TabsFragment

class TabSelectionHandler(private val navigation: TabsFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        val presenter = navigation.presenter

        val position = tab.position
        // Tracking fires only when the position changes. Selecting 1 while selectedTab is 0 calls
        // trackAdsTab, but selecting 1 again tracks nothing, and positions above 1 are stored
        // without tracking.
        if (position != presenter.selectedTab) {
            when (position) {
                0 -> presenter.tabTracker.trackSearchesTab(null)
                1 -> presenter.tabTracker.trackAdsTab(null)
            }
        }
        presenter.selectedTab = position
    }
}
