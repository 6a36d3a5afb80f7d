/*
 * Suspends until the repository's token-refresh request yields a Result and returns that Result
 * unchanged. The request is built from the refresh token and the stored installation GUID.
 */
package profile.login2

import app.util.awaitResult
import auth.RefreshTokenModel
import it.mivenia.android.domain.ListStorage
import it.mivenia.android.domain.Result
import repository.RxDataSource

internal suspend fun refreshTokenCoroutine(
    profileRepository: RxDataSource,
    appPrefsDatastore: ListStorage,
    refreshToken: String
): Result<*> {
    return awaitResult(
        profileRepository
            .getByRequest(RefreshTokenModel(refreshToken, appPrefsDatastore.appInstallationGuid))
    )
}
