package booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import visit.VisitType

/**
 * The visit the user picked on the booking screen, handed on to the contact form: how the visit
 * takes place and the days and hours the user is available.
 */
@Parcelize
data class BookingRequestArgs(
    val visitType: VisitType?,
    val availableDays: List<String>?,
    val availableHours: List<String>?,
) : Parcelable {

    val hasVisitType: Boolean
        get() = visitType != null
}
