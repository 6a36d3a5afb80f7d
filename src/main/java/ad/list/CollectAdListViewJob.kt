/*
 * Collects the view model's uiState while the calling coroutine runs and switches the list between
 * its empty view and its items. Empty builds an empty state from its type and login flag, NotEmpty
 * hides the empty view, and any other state changes nothing.
 */
package ad.list

import app.ads.result.AdListState
import app.emptystate.EmptyStateFactory
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun AdsListFragment.collectAdListView() {
    viewModel.uiState.collect(AdListViewCollector(this))
}

private class AdListViewCollector(
    private val fragment: AdsListFragment,
) : FlowCollector<AdListState> {
    override suspend fun emit(value: AdListState) {
        when (value) {
            is AdListState.Empty -> {
                val adsView = fragment.binding.adListView
                val ctx = adsView.context
                val emptyFactory = EmptyStateFactory(ctx)
                // createEmptyState may return null; then no new view is set up, yet the empty view
                // is still shown below with whatever it held before.
                emptyFactory.createEmptyState(
                    value.type,
                    value.isUserLogged,
                )?.apply {
                    // The navigator is assigned before setupEmptyView so the view receives an
                    // already wired state.
                    navigator = value.navigator
                    adsView.setupEmptyView(this)
                }

                adsView.showEmptyView()
            }

            AdListState.NotEmpty -> {
                fragment.binding.adListView.hideEmptyView()
            }

            else -> {
            }
        }
    }
}
