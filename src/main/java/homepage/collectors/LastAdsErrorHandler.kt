/*
 * Logs a failure to load last ads under the view model's tag, then emits an empty list so
 * downstream gets no items instead of the error.
 */
package homepage.collectors

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class LastAdsErrorHandler(
    private val collector: FlowCollector<List<*>>,
    private val error: Throwable
) {

    suspend fun handle() {
        Log2.logErrorWithCause("HomePageViewModel", "Error when retrieving last ads", error)
        collector.emit(emptyList<Nothing>())
    }
}
