/*
 * Serializable time slot with numeric id, display label and active flag.
 */
package app.telviro.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeSlotResponse(
    val id: Int,
    val label: String,
    val active: Boolean
)
