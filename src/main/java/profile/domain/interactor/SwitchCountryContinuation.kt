/*
 * Resets user state when the country is switched. It logs out an authenticated user, then clears
 * the session, searches, recent city searches, map polygons, search prompts, the geo database, the
 * image provider, the app cache and privacy consent, each on the dispatcher its own dependency
 * supplies. The steps run one after another, and the first throw stops the rest and comes back as
 * a failure Result, while cancellation is rethrown. onComplete runs only after every step
 * succeeds.
 */
package profile.domain.interactor

import session.clearSession
import geo.zone.ClearPolygonsCoroutine
import app.privacy2.ClearPrivacyConsentCoroutine
import it.mivenia.android.domain.Result
import kotlinx.coroutines.withContext
import search.ClearSearchPromptsCoroutine
import search.DeleteSearchesForUserCoroutine
import java.util.concurrent.CancellationException

class SwitchCountryContinuation(private val useCase: SwitchCountryUseCase) {

    suspend operator fun invoke(): Result<Unit> {
        return try {
            // The !! makes a missing current user throw before any clearing, and the catch below
            // returns that as a failure.
            val user = useCase.accountWorker.currentUser!!
            // log out if the user is authenticated
            if (user.isAuthenticated()){
                useCase.userRepository.logout()

            }


            // withContext suspends until each block finishes, so the steps never overlap.
            withContext(useCase.sessionManager.dispatcher) {
                useCase.sessionManager.clearSession()
            }

            withContext(useCase.profileSync.ioDispatcher) {
                DeleteSearchesForUserCoroutine(useCase.profileSync)()
            }
            withContext(useCase.languageUpdater.dispatcher) {
                // clear recent city searches
                useCase.languageUpdater.invoke()
            }
            withContext(useCase.notificationSync.ioDispatcher) {
                // clear map polygons
                ClearPolygonsCoroutine(useCase.notificationSync)()
            }
            withContext(useCase.searchSync.ioDispatcher) {
                // clear search prompts
                ClearSearchPromptsCoroutine(useCase.searchSync)()
            }
            withContext(useCase.adsConfigSync.ioDispatcher) {
                // reset the geo database
                useCase.adsConfigSync()
            }

            withContext(useCase.imageCacheSync.dispatcher) {
                // release the image provider
                ClearImageProviderContinuation(useCase.imageCacheSync)()
            }
            withContext(useCase.settingsSync.dispatcher) {
                // clear application cache
                ClearApplicationCacheContinuation(useCase.settingsSync)()
            }
            withContext(useCase.countrySync.ioDispatcher) {
                // clear saved privacy consent
                ClearPrivacyConsentCoroutine(useCase.countrySync)()
            }
            useCase.onComplete?.invoke()

            Result.Success(Unit)
        } catch (e: CancellationException) {
            // Re-throw CancellationException to properly propagate coroutine cancellation
            throw e
        } catch (throwable: Throwable) {
            // Any other error, including one thrown by onComplete, becomes a failure instead of
            // propagating.
            Result.failure(throwable)
        }
    }
}
