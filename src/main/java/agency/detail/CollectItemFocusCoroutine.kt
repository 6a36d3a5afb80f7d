/*
 * Flips, with animation, the saved state of the listing shown at each adapter position emitted by
 * the ads delegate's itemPositionFlow. If the delegate or its flow is null, run returns without
 * collecting.
 */
package agency.detail

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import ad.list.ListingView

/**
 * Coroutine that toggles, animated, the saved state of the listing at each collected position.
 */
class CollectItemFocusCoroutine(
    val fragment: AgencyDetailFragment
) {

    suspend fun run() {
        fragment.viewModel.adsDelegate?.itemPositionFlow?.collect(ItemFocusEmitter(fragment))
    }

    class ItemFocusEmitter(
        val fragment: AgencyDetailFragment
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            with(fragment) {
                val layoutManager =
                    (binding.agencyAdListView.binding.adsView as RecyclerView).layoutManager
                // Null when the position is not currently laid out, and then the emission changes
                // nothing.
                val listingView =
                    layoutManager?.findViewByPosition(value) as ListingView?

                if (listingView != null) {
                    // The save view's played flag is taken as the current saved state, and its
                    // inverse is applied, so each emission is a toggle.
                    val saved = listingView.views.adDetail.saveView.played
                    listingView.setSaveAnimated(!saved, true)
                }
            }
        }

    }

}
