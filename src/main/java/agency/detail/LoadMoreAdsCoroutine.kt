/*
 * Requests the next page of ads, but only when the search delegate and its current search state
 * are both non-null.
 */
package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel

/**
 * Coroutine that handles fetching of new ads.
 */
class LoadMoreAdsCoroutine(val viewModel: AgencyDetailViewModel) {

    suspend fun run() {
        val currentSearch = viewModel.searchDelegate?.stateFlow?.value
        if (currentSearch != null) {
            viewModel.loadMoreAds()
        }
    }
}
