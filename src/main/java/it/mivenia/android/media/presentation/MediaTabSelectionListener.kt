/*
 * Forwards each tab selection, as the tab's position, to the fragment's current listener, if one
 * is set; unselect and reselect events are ignored.
 */
package it.mivenia.android.media.presentation

import com.google.android.material.tabs.TabLayout

class MediaTabSelectionListener(private val fragment: MediaFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.listener?.onTabPositionChanged(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Not used
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
