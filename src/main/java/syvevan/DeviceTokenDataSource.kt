package syvevan

import it.mivenia.android.domain.Result
import app.pushtoken.DeviceTokenResponse

/**
 * Both calls take the email address as their key and report their outcome through Result.
 */
interface DeviceTokenDataSource {
    fun sendRecoveryEmail(email: String): Result<Unit>
    fun fetchRecoveryStatus(email: String): Result<DeviceTokenResponse>
}
