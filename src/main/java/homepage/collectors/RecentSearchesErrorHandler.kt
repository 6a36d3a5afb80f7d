/*
 * When building the recent searches sections fails, logs the error with its cause and emits an
 * empty list, so no such sections appear.
 */
package homepage.collectors

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class RecentSearchesErrorHandler(
    private val collector: FlowCollector<List<*>>,
    private val error: Throwable
) {

    suspend fun handle() {
        Log2.logErrorWithCause("HomePageViewModel", "Cannot build Recent Searches sections", error)
        collector.emit(emptyList<Nothing>())
    }
}
