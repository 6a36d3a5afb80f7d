package yi

import app.tracking.TrackCallModel
import j40.j_2

/** The call tracking as a stream, which the use cases subscribe to. */
interface AdvertiserTrackingProvider {
    fun trackCall(model: TrackCallModel): j_2<String>
}
