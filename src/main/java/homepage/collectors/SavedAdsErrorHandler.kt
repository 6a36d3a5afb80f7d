/*
 * When building the saved ads sections fails, logs the error with its cause and emits an empty
 * list in place of the sections.
 */
package homepage.collectors

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class SavedAdsErrorHandler(
    private val collector: FlowCollector<List<*>>,
    private val error: Throwable
) {

    suspend fun handle() {
        Log2.logErrorWithCause("HomePageViewModel", "Cannot build Saved Ads sections", error)
        collector.emit(emptyList<Nothing>())
    }
}
