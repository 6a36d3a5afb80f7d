/*
 * Renders each list state emitted by the view model onto the bottom sheet's ad list. Loading and
 * empty states reset the scroll, clear the ads and blank the results count. Success submits the
 * ads, shows the count and schedules a FAB threshold check before the next draw.
 */
package search.results2

import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchResultsFragment.collectListState() { ListUiStateCollector(this)() }

class ListUiStateCollector(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(): Unit =
        fragment.viewModel.listUiState
            .collect(ListUiStateEmitter(fragment))

    class ListUiStateEmitter(private val fragment: SearchResultsFragment) :
        FlowCollector<ListUiState> {

        override suspend fun emit(value: ListUiState) {
            val adListView = fragment.binding.searchBottomSheet.adListView
            when (value) {
                is ListUiState.Loading -> {
                    adListView.showProgress()
                    adListView.hideEmptyView()
                    // Scrolling to position 0 before clearing means the next result set starts at
                    // the top.
                    adListView.binding.adsView.scrollToPosition(0)
                    adListView.hideAdsView()
                    adListView.clearAds()
                    fragment.setResultsCount(null)
                }

                is ListUiState.Success -> {
                    // If the adapter is null the ads are not submitted, but the view is still
                    // shown and the count is still set.
                    adListView.adapter?.submitItems(value.ads, value.isSyncAdVisible)
                    adListView.hideEmptyView()
                    adListView.binding.adsView.isVisible = true
                    adListView.hideProgress()
                    fragment.setResultsCount(value.totalResults)

                    if (value.isPushCountChanged) {
                        fragment.filtersListener?.onPushCountChanged()
                    }

                    val adsView = fragment.binding.searchBottomSheet.adListView.adsView
                    // The runnable runs only once, just before the view next draws, after the new
                    // items have been submitted.
                    OneShotPreDrawListener.add(
                        adsView,
                        FabShrinkThresholdRunnable(
                            view = adsView,
                            fragment = fragment
                        )
                    )
                }

                is ListUiState.Empty -> {
                    adListView.binding.adsView.scrollToPosition(0)
                    adListView.clearAds()
                    adListView.hideAdsView()
                    adListView.hideProgress()
                    adListView.showEmptyView()
                    fragment.setResultsCount(null)
                }
                is ListUiState.Unknown -> Unit
            }
        }
    }
}
