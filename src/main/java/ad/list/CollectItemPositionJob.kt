/*
 * For each position from itemPositionFlow, looks up the row's view in the list's layout manager
 * and flips its save animation relative to the save view's current played flag. Rows that are not
 * laid out, or a missing layout manager, are skipped.
 */
package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun AdsListFragment.collectItemPosition() {
    viewModel.delegate.itemPositionFlow.collect(ItemPositionCollector(this))
}

private class ItemPositionCollector(
    private val fragment: AdsListFragment,
) : FlowCollector<Int> {
    override suspend fun emit(position: Int) {
        val lman = fragment.binding.adListView.binding.adsView.layoutManager
        // findViewByPosition only returns attached views, so off-screen positions give null.
        val holder = lman?.findViewByPosition(position) as ListingView?

        holder?.let { lview ->
            val newState = !lview.views.adDetail.saveView.played

            lview.setSaveAnimated(
                animated = newState,
                animation = true,
            )
        }
    }
}
