/*
 * Turns on user input for the ad list galleries only while the app bar is fully collapsed, and
 * turns it off again once the bar moves away from that state.
 */
package agency.detail

import com.google.android.material.appbar.AppBarLayout
import it.mivenia.android.agency.presentation.AgencyDetailFragment

/**
 * Listens to AppBar offset changes to toggle user input on the header galleries.
 */
internal class AppBarOffsetListener(
    private val fragment: AgencyDetailFragment,
) : AppBarLayout.OnOffsetChangedListener {

    private var totalScrollRange = -1

    private var galleriesEnabled = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) = with(fragment) {
        // The scroll range is read once, on the first callback, and -1 marks it as not read yet.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.totalScrollRange
        }
        // The offset runs from 0 when expanded to minus the range when collapsed. For example, a
        // range of 300 and an offset of -300 add up to zero. galleriesEnabled keeps the disable
        // call from repeating on every later offset.
        if (totalScrollRange + verticalOffset == 0) {
            galleriesEnabled = true
            binding.agencyAdListView.setGalleriesUserInputEnabled(true)
        } else if (galleriesEnabled) {
            galleriesEnabled = false
            binding.agencyAdListView.setGalleriesUserInputEnabled(false)
        }
    }
}
