/*
 * Resolves the sort field and direction for a chosen key and publishes them, together with the
 * key, as the new OrderUiState. On failure it only logs, so the current ordering stays unchanged.
 */
package ad.list

import app.ads.domain.getAdsSortParams
import it.mivenia.android.domain.Result
import kotlinx.coroutines.withContext
import logging.Log2

suspend fun sortingSelected(viewModel: AdsListContainerViewModel, selectedSortingKey: String) {
    with(viewModel) {
        when (val result =
            withContext(sortDependencies.mapper.getLocality()) {
                getAdsSortParams(sortDependencies, selectedSortingKey)
            }) {
            is Result.Success -> {
                with(result.value) {
                    orderUiStateFlow.value =
                        OrderUiState(
                            key = selectedSortingKey,
                            field = field,
                            direction = direction
                        )
                }
            }

            is Result.Failure -> {
                Log2.logThrowable("AdsListContainerViewModel", result.exception)
            }
        }
    }
}
