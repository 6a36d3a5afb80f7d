package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import lu.lorbevan.android.R

/**
 * Names the tabs of the saved items screen: the ads at position 0, the searches after them.
 * [kind] is the caller's tab set.
 */
class TabConfigurator(private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string._annunci else R.string._ricerche)
    }
}
