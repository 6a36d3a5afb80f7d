/*
 * Serializable request body that carries the device token to register or delete.
 */
package app.pushtoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.push.token.data.DeviceTokenRequest")
data class DeviceTokenRequest(val deviceToken: String)
