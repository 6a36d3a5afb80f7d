package app.telviro.domain

/**
 * A day offered for a visit. date is the day's local midnight in millis; day, dayNumber and month
 * are its display parts and dateFull its yyyy-MM-dd form.
 */
data class BookingDate(
    val date: Long,
    val day: String = "",
    val dayNumber: String = "",
    val month: String = "",
    val dateFull: String = "",
    val slots: List<ContactSlot> = emptyList(),
)
