/*
 * Navigation event wrapping BookingRequestArgs; as a data class, its equality follows the request.
 */
package app.navigation

import booking.BookingRequestArgs

data class ContactAdvertiserForm(val request: BookingRequestArgs) : NavEvent
