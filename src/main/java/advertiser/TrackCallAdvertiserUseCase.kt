/*
 * The same tracking call packaged as a BaseUseCase: createObservable returns the repository's
 * j_2<String> stream for the fixed TrackCallModel rather than awaiting it.
 */
package advertiser

import app.tracking.TrackCallModel

import it.mivenia.android.domain.BaseUseCase

import j40.j_2

import yi.AdvertiserTrackingProvider

class TrackCallAdvertiserUseCase(
        val trackCallAdvertiserRepository: AdvertiserTrackingProvider,
        val trackCallParams: TrackCallModel,
) : BaseUseCase<String>(0) {


    override fun createObservable(): j_2<String> =
            trackCallAdvertiserRepository.trackCall(trackCallParams)


}
