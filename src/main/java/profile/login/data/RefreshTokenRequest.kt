/*
 * Serializable request body that carries a refresh token, with a device fingerprint that defaults
 * to null when not given.
 */
package profile.login.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.profile.login.data.RefreshTokenRequest")
data class RefreshTokenRequest(
    val refreshToken: String,
    val deviceFingerprint: String? = null,
)
