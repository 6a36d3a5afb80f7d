/*
 * Serializable login body: email, password and a device fingerprint.
 */
package profile.login.data

import kotlinx.serialization.Serializable

@Serializable
data class EmailLoginRequest(
    val email: String,
    val password: String,
    val deviceFingerprint: String,
)
