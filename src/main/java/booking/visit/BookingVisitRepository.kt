package booking.visit

import app.telviro.model.VisitDataResponse
import it.mivenia.android.domain.Result

/**
 * Defines the data access
 */
interface BookingVisitRepository {
    /**
     * Requests the [VisitDataResponse] for the selected [adId].
     * @param adId ID of the ad.
     * @return returns the [VisitDataResponse] result.
     */
    fun fetchBookingVisits(adId: String): Result<VisitDataResponse>
}
