package app.telviro.domain

/** The days an advertiser offers for visits, and whether a remote (virtual) visit is possible. */
data class ContactAvailability(
    val dates: List<BookingDate>,
    val virtual: Boolean,
)
