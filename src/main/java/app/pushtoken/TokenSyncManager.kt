/*
 * Runs the synchronous token repository inside Rx Singles on the io scheduler and exposes them
 * through j_2.of. Deletion first asks PushManager for a token and then removes it, mapping Success
 * to onSuccess and Failure to onError. Registration passes its token, with this manager as owner,
 * to TokenSyncCallback.
 */
package app.pushtoken

import app.push.api.PushManager
import it.mivenia.android.domain.Result
import syvevan.TokenSyncDataSource
import syvevan.DeviceTokenDataSource
import j40.j_2
import rx.Single
import rx.schedulers.Schedulers

class TokenSyncManager(tokenRepository: DeviceTokenRepository, val pushManager: PushManager) : TokenSyncDataSource {
    val tokenRepository: DeviceTokenDataSource = tokenRepository

    override fun observeTokenDeletion(): j_2<Unit> = j_2.of(pushManager.requestToken().flatMap { token ->
        Single.create<Unit> { subscriber ->
            when (val result = tokenRepository.deleteDeviceToken(token)) {
                is Result.Success -> subscriber.onSuccess(result.value)
                is Result.Failure -> subscriber.onError(result.error)
            }
        }.subscribeOn(Schedulers.io())
    }.toObservable())

    override fun observeTokenRegistration(token: String?): j_2<DeviceTokenResponse> {
        // A non-null argument is used as it is and PushManager is not asked, while null falls back
        // to the token PushManager emits.
        val observable: Single<String> = if (token != null) Single.just(token) else pushManager.observeToken()
        return j_2.of(observable.flatMap {
            Single.create(TokenSyncCallback(token = it, owner = this)).subscribeOn(Schedulers.io())
        }.toObservable())
    }
}
