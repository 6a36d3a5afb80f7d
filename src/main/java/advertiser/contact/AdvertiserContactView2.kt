/*
 * A feedback router that can also show the result of a booking request.
 */
package advertiser.contact

import booking.BookingRequest
import feedback2.FeedbackRouter

interface AdvertiserContactView2 : FeedbackRouter {
    fun showResult(bookingRequest: BookingRequest)
}
