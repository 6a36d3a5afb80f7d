/*
 * Logs out through the resource provider; on success it tracks the logout event and resets feature
 * flags, and on failure it logs the error and sets the error flag; loading is cleared either way.
 */
package profile

import analytics2.LogoutMenuEvent
import it.mivenia.android.domain.Result
import logging.Logger
import java.util.concurrent.CancellationException

class LogoutCoroutine(private val viewModel: ProfileViewModel) {
    suspend fun invoke() {
        val result = try {
            viewModel.resourceProvider.logout()
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result is Result.Success) {
            viewModel.analytics.track(LogoutMenuEvent.LOGOUT_MENU)
            viewModel.featureFlags.reset()
        }
        if (result is Result.Failure) {
            Logger.logThrowable("ProfileViewModel", result.throwable)
            viewModel.errorFlag.value = true
        }
        viewModel.loadingFlag.value = false
    }
}
