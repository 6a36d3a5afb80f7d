/*
 * For each position from checkedStateFlow, inverts the blacklist checkbox of that row if it is
 * laid out; otherwise nothing happens.
 */
package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun AdsListFragment.collectSelection() {
    viewModel.delegate.checkedStateFlow.collect(SelectionCollector(this))
}

private class SelectionCollector(
    private val fragment: AdsListFragment,
) : FlowCollector<Int> {
    override suspend fun emit(position: Int) {
        val lman = fragment.binding.adListView.binding.adsView.layoutManager
        val holder = lman?.findViewByPosition(position) as ListingView?

        holder?.let { lview ->
            lview.setBlacklistChecked(
                checked = !lview.views.adDetail.blacklistView.isChecked,
            )
        }
    }
}
