/*
 * Serializable password recovery body carrying only the email.
 */
package profile.login.data

import kotlinx.serialization.Serializable

@Serializable
data class RecoverPasswordRequest(
    val email: String,
)
