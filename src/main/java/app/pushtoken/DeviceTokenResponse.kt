/*
 * Body decoded when a device token is registered, and returned as sendDeviceToken's Success value.
 */
package app.pushtoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.push.token.data.DeviceTokenResponse")
data class DeviceTokenResponse(
        val deviceToken: String,
        val isNew: Boolean,
        val result: Int,
        val isLogged: Boolean,
        val type: Int
)
