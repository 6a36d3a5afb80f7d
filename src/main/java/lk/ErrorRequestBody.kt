/*
 * Serializable error report body, in which isPrivacyAccepted is written under the key privacy.
 */
package lk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorRequestBody(
    val rty: String,
    val email: String,
    val errorId: Int,
    val message: String,
    val name: String,
    @SerialName("privacy") val isPrivacyAccepted: Boolean,
)
