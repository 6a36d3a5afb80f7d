/*
 * Suspending form of the advertiser call tracking: each invoke sends the stored TrackCallModel
 * through deps and awaits its single String result.
 */
package advertiser

import app.tracking.TrackCallModel
import app.util.awaitSingle

class TrackCallAdvertiserCoroutine(val deps: AdvertiserCallDeps, val trackCallParams: TrackCallModel) {
    suspend operator fun invoke(): String {
        return deps.trackCallAdvertiserRepository.trackCall(trackCallParams).awaitSingle()
    }


}
