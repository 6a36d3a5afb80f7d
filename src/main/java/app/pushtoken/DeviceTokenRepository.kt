/*
 * Turns the blocking AuthApi calls that register and remove a push token into Result values. Each
 * method wraps the token in a DeviceTokenRequest and runs execute() on the caller's thread. A
 * thrown Throwable becomes a Failure, and an unsuccessful HTTP response becomes a typed error
 * carrying parseError's display message.
 */
package app.pushtoken

import app.auth.api.AuthApi
import app.core2.NetworkClients
import it.mivenia.android.domain.Result
import it.mivenia.android.push.token.data.TokenDeleteError
import it.mivenia.android.push.token.data.TokenUpdateError
import syvevan.DeviceTokenDataSource

class DeviceTokenRepository(private val api: AuthApi) : DeviceTokenDataSource {
    override fun sendDeviceToken(token: String): Result<DeviceTokenResponse> {
        val response = try {
            api.sendDeviceToken(DeviceTokenRequest(token)).execute()
        } catch (e: Throwable) { return Result.Failure(e) }
        val body = response.body()
        // Success needs both a successful status and a non-null body, so a successful response
        // with no body still ends as TokenUpdateError.
        return if (response.raw().isSuccessful && body != null) Result.Success(body)
        else Result.Failure(TokenUpdateError(NetworkClients.parseError(response)?.displayMessage ?: ""))
    }

    override fun deleteDeviceToken(token: String): Result<Unit> {
        val response = try {
            api.deleteDeviceToken(DeviceTokenRequest(token)).execute()
        } catch (e: Throwable) { return Result.Failure(e) }
        return if (response.raw().isSuccessful) Result.Success(Unit)
        else Result.Failure(TokenDeleteError(NetworkClients.parseError(response)?.displayMessage ?: ""))
    }
}
