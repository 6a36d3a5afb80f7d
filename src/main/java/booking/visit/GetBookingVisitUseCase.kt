/*
 * Turns the visit data fetched for an ad into ContactAvailability. Each date string is parsed and
 * split into display parts and epoch millis, slots without labels are dropped, and the virtual
 * flag passes through unchanged. A failure from the source is rewrapped with the same throwable.
 */
package booking.visit

import app.telviro.domain.BookingDate
import app.telviro.domain.ContactAvailability
import app.telviro.domain.ContactSlot
import app.core2.capitalize
import app.util.isNotNullOrEmpty
import app.util.toStringOrEmpty
import it.mivenia.android.domain.Result
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * It invokes the [BookingVisitRemoteSource] in order to retrieve the [ContactAvailability] data.
 */
class GetBookingVisitUseCase(repository: BookingVisitRemoteSource) {
    private val source: BookingVisitRemoteSource = repository

    suspend operator fun invoke(adId: String): Result<ContactAvailability> {
        return when (val result = source.fetchBookingVisits(adId)) {
            is Result.Success -> {
                val data = result.value
                val dates = data.dates.map { bookingDate ->
                    val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
                    val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
                    val formatterFull = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val calendar = Calendar.getInstance()
                    // SimpleDateFormat.parse throws ParseException on text it cannot read, so one
                    // bad date escapes invoke instead of becoming a Result failure.
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(bookingDate.date) ?: throw IllegalArgumentException("Invalid date format")
                    calendar.time = date
                    // Day and month abbreviations follow the default locale, so in English a
                    // Tuesday the 5th gives day Tue and dayNumber 5.
                    val day = dayFormat.format(calendar.time).toStringOrEmpty().capitalize()
                    val dayNumber = calendar.get(Calendar.DAY_OF_MONTH).toStringOrEmpty()
                    val month = monthFormat.format(calendar.time).toStringOrEmpty().capitalize()
                    // The parsed date is formatted again with the same pattern, so a single-digit
                    // day comes back zero-padded.
                    val dateFull = formatterFull.format(calendar.time)
                    // The pattern has no time part, so this is local midnight in the default time
                    // zone.
                    val dateInMillis = calendar.timeInMillis
                    // Only slots that pass label.isNotNullOrEmpty() are kept, in their original
                    // order.
                    val slots = bookingDate.slots
                        .filter { slot -> slot.label.isNotNullOrEmpty() }
                        .map { slot ->
                            ContactSlot(
                                id = slot.id,
                                active = slot.active,
                                label = slot.label
                            )
                        }

                    BookingDate(
                        date = dateInMillis,
                        day = day,
                        dayNumber = dayNumber,
                        month = month,
                        dateFull = dateFull,
                        slots = slots
                    )
                }
                Result.Success(ContactAvailability(dates = dates, virtual = data.virtual))
            }
            is Result.Failure -> {
                Result.failure(result.throwable)
            }
        }
    }
}
