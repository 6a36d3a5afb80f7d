package app.ads.sync

import app.pixel.PixelHitGateway
import app.pixel.PixelHitRepository
import it.mivenia.android.domain.SchedulerUseCase
import m30.c0_2

internal class AdRemoteLoader(
    service: PixelHitRepository
) :
    SchedulerUseCase<String, c0_2>() {

    /**
     * The constructor takes a PixelHitRepository but keeps it only as a PixelHitGateway.
     */
    private val service: PixelHitGateway = service
}
