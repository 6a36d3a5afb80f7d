package yh

import app.telviro.model.VisitDataResponse
import booking.visit.BookingVisitRemoteSource
import config.ConfigProvider
import it.mivenia.android.domain.Result
import kotlinx.coroutines.withContext

/**
 * The booking-visit source of the visit screen: the blocking call runs on the provider's
 * dispatcher.
 */
class VisitBookingRepositoryImpl(
    private val repository: VisitBookingRepository,
    private val configProvider: ConfigProvider
) : BookingVisitRemoteSource {

    override suspend fun fetchBookingVisits(adId: String): Result<VisitDataResponse> =
        withContext(configProvider.get()) { repository.getVisitBookingInfo(adId) }
}
