package app.agency.map

import app.tracking.TrackCallModel
import kotlinx.coroutines.CoroutineScope

/**
 * Only forwards the call event to the tracking repository.
 */
suspend fun CoroutineScope.trackCallAdvertiser(
    viewModel: AgencyMapViewModel,
    trackingEvent: TrackCallModel
) {
    viewModel.trackingRepository.trackCall(trackingEvent)
}
