package booking.visit

import app.telviro.model.VisitDataResponse
import it.mivenia.android.domain.Result

/**
 * Suspending fetch of visit data for one ad, returned as a Result that the use case maps to domain
 * dates.
 */
interface BookingVisitRemoteSource {
    suspend fun fetchBookingVisits(adId: String): Result<VisitDataResponse>
}
