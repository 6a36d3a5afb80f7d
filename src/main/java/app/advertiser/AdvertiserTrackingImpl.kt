/*
 * Exposes the repository as an AdvertiserTracking and wraps each trackCall in a
 * TrackCallSubscriber that reads tracker when it runs.
 */
package app.advertiser

import app.tracking.TrackCallModel
import j40.j_2
import yi.AdvertiserTracking
import yi.AdvertiserTrackingProvider

class AdvertiserTrackingImpl (repository: AdvertiserRepository): AdvertiserTrackingProvider {

    val tracker: AdvertiserTracking = repository

    override fun trackCall(model: TrackCallModel): j_2<String> {
        return j_2.o(TrackCallSubscriber(this, model))
    }
}
