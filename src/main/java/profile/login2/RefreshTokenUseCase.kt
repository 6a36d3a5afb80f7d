/*
 * Wraps the token-refresh request in an invocable class, so callers write useCase(token) and
 * suspend until a Result arrives.
 */
package profile.login2

import config.ConfigProvider
import app.util.awaitResult
import auth.RefreshTokenModel
import it.mivenia.android.domain.ListStorage
import it.mivenia.android.domain.Result
import repository.RxDataSource

class RefreshTokenUseCase(
    private val profileRepository: RxDataSource,
    private val appPrefsDatastore: ListStorage,
    private val tracker: ConfigProvider
) {

    /**
     * Pairs the token with the stored installation GUID and awaits the repository observable as a
     * Result.
     */
    suspend operator fun invoke(refreshToken: String): Result<*> {
        return profileRepository.getByRequest(RefreshTokenModel(refreshToken, appPrefsDatastore.appInstallationGuid)).awaitResult()
    }
}
