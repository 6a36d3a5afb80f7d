/*
 * When building the recent ads sections fails, logs the error with its cause and emits an empty
 * list, so those sections come out empty.
 */
package homepage.collectors

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class RecentAdsErrorHandler(
    private val collector: FlowCollector<List<*>>,
    private val error: Throwable
) {

    suspend fun handle() {
        Log2.logErrorWithCause("HomePageViewModel", "Cannot build Recent Ads sections", error)
        collector.emit(emptyList<Nothing>())
    }
}
