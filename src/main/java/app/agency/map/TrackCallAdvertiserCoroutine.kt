/*
 * Sends a call-tracking event on the analytics dispatcher and waits for it. The result is
 * discarded, so callers learn nothing of failures.
 */
package app.agency.map

import app.tracking.TrackCallModel
import kotlinx.coroutines.CoroutineScope
import app.util.awaitResult
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.trackCallAdvertiser(
    viewModel: AgencyMapViewModel,
    trackingEvent: TrackCallModel
) {
    withContext(viewModel.trackingRepository.analytics.getLocality()) {
        viewModel.trackingRepository.trackCallAdvertiserRepository.trackCall(trackingEvent).awaitResult()
    }
}
