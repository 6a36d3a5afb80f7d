/*
 * When building the saved searches sections fails, logs the error with its cause and emits an
 * empty list, so the stream carries on empty.
 */
package homepage.collectors

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class SavedSearchesErrorHandler(
    private val collector: FlowCollector<List<*>>,
    private val error: Throwable
) {

    suspend fun handle() {
        Log2.logErrorWithCause("HomePageViewModel", "Cannot build Saved Searches sections", error)
        collector.emit(emptyList<Nothing>())
    }
}
