/*
 * Scheduler-based use-case from String to ResponseBody that holds the pixel hit repository as a
 * PixelHitGateway.
 */
package app.ads.sync

import app.pixel.PixelHitGateway
import app.pixel.PixelHitRepository
import it.mivenia.android.domain.SchedulerUseCase
import okhttp3.ResponseBody

internal class AdRemoteLoader(
    service: PixelHitRepository
) :
    SchedulerUseCase<String, ResponseBody>() {

    private val service: PixelHitGateway = service
}
