/*
 * Registration request body serialized with kotlinx.serialization; the nullable fields default to
 * null for callers that omit them.
 */
package profile.login.data

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AuthRegistrationRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val password: String? = null,
    val phoneNumber: String? = null,
    val newsletter: Boolean,
    val marketing: Boolean,
    val deviceFingerprint: String,
    @Required val privacy: Boolean = true,
    val accountType: String? = null,
    val mode: String? = null,
    val externalUserId: String? = null,
)
