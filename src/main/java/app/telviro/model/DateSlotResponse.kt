/*
 * Serializable date entry pairing a date string with its time slots.
 */
package app.telviro.model

import kotlinx.serialization.Serializable

@Serializable
data class DateSlotResponse(
    val date: String,
    val slots: List<TimeSlotResponse>
)
