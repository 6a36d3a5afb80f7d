package app.pushtoken

import it.mivenia.android.domain.Result
import logging.Log2
import rx.Single
import rx.SingleSubscriber

internal class TokenSyncCallback(private val token: String?, private val owner: TokenSyncManager) : Single.OnSubscribe<DeviceTokenResponse> {
    override fun call(emitter: SingleSubscriber<in DeviceTokenResponse>) {
        if (token.isNullOrEmpty()) {
            Log2.warning("TokenRepository", "No fcm token found")
            emitter.onError(Exception("No fcm token found"))
            return
        }
        val pushManager = owner.pushManager
        // An already stored token is not sent again
        if (token == pushManager.storedToken) return
        // The token is stored before the request, so a repeat with the same token is skipped and
        // emits nothing.
        pushManager.storeToken(token)

        // On failure the stored token is cleared; "" never matches, because empty tokens fail
        // earlier.
        when (val result = owner.tokenRepository.sendDeviceToken(token)) {
            is Result.Success -> emitter.onSuccess(result.value)
            is Result.Failure -> { pushManager.storeToken(""); emitter.onError(result.error) }
        }
    }
}
