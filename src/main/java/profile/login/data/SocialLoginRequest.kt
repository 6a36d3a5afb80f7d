/*
 * Serializable social login request: the social token is written under the JSON key "token", and
 * accountType defaults to null.
 */
package profile.login.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.profile.login.data.SocialLoginRequest")
data class SocialLoginRequest(
    val accountType: String? = null,

    @SerialName("token")
    val socialToken: String,

    val deviceFingerprint: String,
)
