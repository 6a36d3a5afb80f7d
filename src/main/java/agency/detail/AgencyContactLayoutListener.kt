/*
 * After layout, sets the ad list's bottom margin to the contact bar's measured height, reserving
 * that space below the list. It then unregisters itself, so the adjustment runs once.
 */
package agency.detail

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.agency.presentation.AgencyDetailFragment

internal class AgencyContactLayoutListener(
    private val viewTreeObserver: ViewTreeObserver,
    private val contactButtons: View,
    private val fragment: AgencyDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val recyclerView: View = fragment.binding.agencyAdListView
        val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.bottomMargin = fragment.binding.obneVanContact.height
        recyclerView.layoutParams = layoutParams
        // A stored observer may no longer be alive, and removing a listener from a dead observer
        // throws, so the view's current observer is used instead.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            contactButtons.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
