package syvevan

import it.mivenia.android.domain.Result
import app.pushtoken.DeviceTokenResponse

/**
 * Both calls take the device token as their key and report their outcome through Result.
 */
interface DeviceTokenDataSource {
    fun deleteDeviceToken(token: String): Result<Unit>
    fun sendDeviceToken(token: String): Result<DeviceTokenResponse>
}
