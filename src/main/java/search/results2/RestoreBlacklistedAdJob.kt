/*
 * Puts a blacklisted ad back into the listings. The ad is localized first, and on success the
 * localized ad replaces its list entry in list mode. The screen comes from the bottom sheet
 * status. A failure is only logged, and any other result is ignored, so the listing is left
 * unchanged.
 */
package search.results2

import ad.data.AdResponse
import app.search2.ListingsViewMode
import it.mivenia.android.domain.Result
import logging.Log2

private class RestoreBlacklistedAdJob(
    private val viewModel: SearchResultsViewModel,
    private val blacklistedAd: AdResponse
) {
    suspend fun invoke() {
        when (val result = viewModel.adsLocalizer.localize(blacklistedAd)) {
            is Result.Success -> {
                // Inside run the localized ad is the receiver, so this refers to that ad, not to
                // the job.
                result.value.ad.run {
                    viewModel.listingsController.updateAd(
                        this,
                        viewMode = ListingsViewMode.ListMode,
                        screen = viewModel.bottomSheetStatus.toResultsScreen()
                    )
                }
            }

            is Result.Failure -> {
                Log2.logErrorWithCause(
                    "SearchResultsViewModel",
                    "Error occurred while restoring ad status",
                    result.error
                )
            }

            else -> Unit
        }
    }
}
