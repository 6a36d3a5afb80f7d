/*
 * Serializable numeric id and name describing one error type.
 */
package lk

import kotlinx.serialization.Serializable

@Serializable
data class ErrorTypesResponse(
    val id: Int,
    val name: String
)
