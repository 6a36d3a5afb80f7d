/*
 * Flips the blacklist check of the listing shown at each adapter position emitted by the ads
 * delegate's checkedStateFlow. If the delegate or its flow is null, run returns without collecting
 * anything.
 */
package agency.detail

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import ad.list.ListingView

/**
 * Coroutine that toggles the blacklist check of the listing at each collected position.
 */
class CollectItemCheckCoroutine(
    val fragment: AgencyDetailFragment
) {

    suspend fun run() {
        fragment.viewModel.adsDelegate?.checkedStateFlow?.collect(ItemCheckEmitter(fragment))
    }

    class ItemCheckEmitter(
        val fragment: AgencyDetailFragment
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            with(fragment) {
                val layoutManager =
                    (binding.agencyAdListView.binding.adsView as RecyclerView).layoutManager
                // findViewByPosition gives null for a position that is not currently laid out, so
                // off-screen items are skipped.
                val listingView =
                    layoutManager?.findViewByPosition(value) as ListingView?

                if (listingView != null) {
                    val checked =
                        listingView.views.adDetail.blacklistView
                            .isChecked
                    // Toggles from the view's current state: position 3 emitted twice leaves its
                    // check as it started.
                    listingView.setBlacklistChecked(!checked)
                }
            }
        }

    }

}
