/*
 * Serializable visit payload: a virtual flag plus dates with their slots.
 */
package app.telviro.model

import kotlinx.serialization.Serializable

@Serializable
data class VisitDataResponse(
    val virtual: Boolean,
    val dates: List<DateSlotResponse>
)
