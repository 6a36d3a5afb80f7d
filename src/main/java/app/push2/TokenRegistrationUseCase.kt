package app.push2

import app.pushtoken.DeviceTokenResponse
import app.pushtoken.TokenSyncManager
import it.mivenia.android.domain.BaseUseCase
import j40.j_2

/**
 * Delegates to the repository the registration of the token.
 */
class TokenRegistrationUseCase(
    private val repository: TokenSyncManager,
    private val token: String?
) : BaseUseCase<DeviceTokenResponse>(0) {

    override fun createObservable(): j_2<DeviceTokenResponse> = repository.observeTokenRegistration(token)
}
