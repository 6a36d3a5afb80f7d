/*
 * Builds an AdsUiState from the loading flag and the loaded ads, reading the view model's paging
 * info. On the first page it stores that page size, at least 1, back on the view model.
 */
package it.mivenia.android.agency.presentation

import app.ui.model.AdUiModel
import kotlin.math.max

class AgencyAdsUiStateCombiner(
    private val viewModel: AgencyDetailViewModel,
) {
    fun combine(isLoading: Boolean, items: List<AdUiModel>): AdsUiState {
        viewModel.pagingInfo.run {
            val isFirstPage = offsetBefore == 0
            val isEmptyPage = totalSize > 0 && items.isEmpty()

            if (isFirstPage) {
                viewModel.pageSize = max(1, pageSize)
            }

            // When the total is non-zero but no items have arrived, the list still shows loading.
            // With totalSize 5 and no items the result is Loading.
            if (isLoading || isEmptyPage) {
                return AdsUiState.Loading
            }

            return if (totalSize == 0) {
                AdsUiState.Empty
            } else {
                AdsUiState.Data(isFirstPage, items)
            }
        }
    }
}
