/*
 * Collects the agency's ads state and shows it in the ads list as items, a progress indicator or
 * an empty view. run suspends in collect and passes each state to AdListEmitter, which then also
 * records a view of the agency detail.
 */
package agency.detail

import it.mivenia.android.agency.presentation.AdsUiState
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine that handles the UI of list of ads.
 */
class CollectAdListCoroutine(
    val fragment: AgencyDetailFragment
) {

    suspend fun run() {
        fragment.viewModel.adsState.collect(AdListEmitter(fragment))
    }

    class AdListEmitter(
        val fragment: AgencyDetailFragment
    ) : FlowCollector<AdsUiState> {

        override suspend fun emit(value: AdsUiState) {
            with(fragment.binding.adsList) {
                // Each branch shows one of items, progress or empty view and hides the other two;
                // loading and empty also clear any ads left from an earlier state.
                when (value) {
                    is AdsUiState.AdsUiStateData -> {
                        hideEmptyView()
                        hideProgress()
                        adapter?.submitItems(value.items, false)
                    }
                    AdsUiState.AdsUiStateLoading -> {
                        clearAds()
                        hideEmptyView()
                        showProgress()
                    }
                    AdsUiState.AdsUiStateEmpty -> {
                        clearAds()
                        hideProgress()
                        showEmptyView()
                    }
                }
            }

            // track view
            fragment.viewModel.trackAgencyDetail()
        }
    }
}
