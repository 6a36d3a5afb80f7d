/*
 * Clears the recent-ads history through the settings repository. On success it clears the view
 * model's selection; on failure it logs the exception with a message.
 */
package ad.list

import it.mivenia.android.domain.Result
import logging.Log2

suspend fun deleteAllRecentAds(viewModel: AdsListViewModel) {
    val recentAdsRepository = viewModel.settings.repository
    when (val result = recentAdsRepository.clearHistory()) {
        is Result.Success -> {
            val deleted = result.value
            viewModel.clearSelection()
        }

        is Result.Failure -> {
            Log2.logErrorWithCause(
                "AdsListViewModel",
                "Unable to delete all Ads",
                throwable = result.exception,
            )
        }
    }
}
