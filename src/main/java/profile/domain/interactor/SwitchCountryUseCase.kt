/*
 * Gathers everything SwitchCountryContinuation needs: the current user source, the logout action,
 * one dependency for each clearing step and an optional onComplete callback that runs after all
 * steps succeed. Each step dependency brings the dispatcher its step runs on. The parameters are
 * public vals, so the continuation reads them directly.
 */
package profile.domain.interactor

import app.privacy2.ClearPrivacyConsentUseCase
import app.session.api.UserSession
import geo.reset.ResetGeoDbUseCase
import geo.zone.ClearPolygonsDeps
import location.LocationProvider as SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import profile.login2.SuspendedUserLogoutUseCase
import search.DeleteSearchesForUserData
import search.SearchManagerContext
import search5.ClearRecentCitySearchesUseCase

class SwitchCountryUseCase(
    val accountWorker: UserSession.UserManagerImpl,
    val userRepository: SuspendedUserLogoutUseCase,
    val sessionManager: SessionManager,
    val profileSync: DeleteSearchesForUserData,
    val languageUpdater: ClearRecentCitySearchesUseCase,
    val notificationSync: ClearPolygonsDeps,
    val searchSync: SearchManagerContext,
    val adsConfigSync: ResetGeoDbUseCase,
    val imageCacheSync: ClearImageProviderUseCase,
    val settingsSync: ClearApplicationCacheUseCase,
    val countrySync: ClearPrivacyConsentUseCase,
    val onComplete: (() -> Unit)?
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
