/*
 * Holds the onboarding pager state and drives the end of onboarding. Its init block sets the
 * global country and config, builds the page list from configuration, and restores the page index
 * from saved state. It then combines the pager, dialog and flag flows into the uiState that the
 * activity collects. goToNextPage advances and saves the index until the last page, then calls
 * onOnBoardingComplete. That method tracks the event, runs the geo database reset when isAgent()
 * is false, and then calls finishOnboarding. finishOnboarding sets the dialog state and the
 * finished flag, which turns uiState into RestartAppEvent.
 */
package app.onboarding.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics2.AnalyticsSink
import app.analytics2.AnalyticsManager
import analytics.onboarding.OnBoardingCompleted
import app.config2.AppSettings
import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.HttpClient
import app.core2.LocaleInfo
import app.core2.CountryProvider
import app.environment.AppEnvironment
import app.session.api.UserManager
import app.settings.AppPreferences
import app.network.session.AndroidNetworkChecker
import app.consent.UserConsentType
import consent2.TermsPrivacyView
import geo.reset.ResetGeoDbUseCase
import onboarding2.OnBoardingConfigImpl
import onboarding2.OnBoardingConfig

internal class OnBoardingViewModel(
    private val savedStateHandle: SavedStateHandle,
    localeInfo: LocaleInfo,
    countryProvider: CountryProvider,
    userSessionProvider: UserManager,
    appPreferences: AppPreferences,
    private val resetGeoDbUseCase: ResetGeoDbUseCase,
    internal val tempConfiguration: AppSettings,
    internal val appConfig: AppSettings,
    networkChecker: AndroidNetworkChecker,
    private val environment: AppEnvironment,
    private val termsPrivacyView: TermsPrivacyView?
) : ViewModel() {

    val tabsProvider: LocaleInfo = localeInfo
    val regionProvider: CountryProvider = countryProvider
    private val featureFlags: UserManager = userSessionProvider
    private val preferences: AppPreferences = appPreferences
    val analytics: AnalyticsSink = AnalyticsManager
    internal val onboardingRepository: OnBoardingConfig = OnBoardingConfigImpl

    val pagerEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Set only by finishOnboarding in this class, and never reset.
     */
    val finishedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progressVisibleState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val pagerUiState: MutableStateFlow<PagerUiState>
    val progressDialogState: MutableStateFlow<ProgressDialogUiState>
    /**
     * Shared while collected and kept alive for five seconds after the last collector leaves, so a
     * quick activity recreation reuses the running combine. It starts as IgnoredEvent.
     */
    val uiState: StateFlow<OnBoardingUiEvent>

    init {
        // Sets the provider's country from the HTTP client's language before the page list and
        // image keys are built.
        countryProvider.setCountry(countryProvider.findCountry(HttpClient.language()))
        // Stores tempConfiguration on AppProvider as the app-wide config.
        AppProvider.config = tempConfiguration
        onboardingRepository.setToken(appConfig.appId)
        onboardingRepository.setAppId(appConfig.getFacebookAppId())

        // Steps that only make sense with more than one choice, or that are disabled by configuration, are left out
        val pages = listOfNotNull(
            if (termsPrivacyView != null) UserConsentType.ConsentType else null,
            if (CurrencyHelper.currencies.size > 1) UserConsentType.CurrencyType else null,
            if (countryProvider.getSupportedCountries().size > 1) UserConsentType.CountryType else null,
            if (appConfig.isLanguageStepEnabled && localeInfo.getSupportedLocales().size > 1) UserConsentType.LanguageType else null,
            UserConsentType.LoginType,
            if (appConfig.isLocationEnabled) UserConsentType.LocationType else null,
            UserConsentType.NotificationType
        )

        // Reads the index that goToNextPage saves under the same key, so a recreated view model
        // resumes at that step. Defaults to 0 on first start.
        val pageIndex = savedStateHandle
            .get<Int>("page_index")
            ?: 0

        // Example: with no terms view, one currency, three countries, the language step off and
        // location on, the pages are [CountryType, LoginType, LocationType, NotificationType].
        // LoginType and NotificationType are always included, so the list is never empty.
        pagerUiState = MutableStateFlow(
            PagerUiState(
                pages = pages,
                pageIndex = pageIndex,
                countryImageKey = CountryHelper.getCountry().lowercase(),
                languageImageKey = HttpClient.language().lowercase(),
                isNavigationEnabled = false
            )
        )

        progressDialogState = MutableStateFlow(
            value = ProgressDialogUiState.Hidden
        )


        // Once onboarding is finished the app restarts. Otherwise the other two flows only trigger
        // recomputation; the StateFlow skips an OnBoarding equal to the previous one.
        uiState = combine(
            pagerUiState,
            progressDialogState,
            pagerEnabledState,
            finishedState,
            progressVisibleState
        ) { pagerState, progressState, _, finished, _ ->
            if (finished) OnBoardingUiEvent.RestartAppEvent
            else OnBoardingUiEvent.OnBoarding(pagerState, progressState)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            OnBoardingUiEvent.IgnoredEvent
        )

    }

    /**
     * Tracks completion first. When isAgent() is true it finishes at once. Otherwise it runs the
     * geo reset inside viewModelScope and finishes only after the reset returns, so an exception
     * from the reset means finishOnboarding is never reached.
     */
    fun onOnBoardingComplete(showProgress: Boolean) {
        analytics.track(OnBoardingCompleted.event)

        if (featureFlags.isAgent()) {
            finishOnboarding(showProgress)
        } else {
            viewModelScope.launch {
                // withContext moves the reset onto the use case's own dispatcher and suspends
                // until the reset completes.
                withContext(resetGeoDbUseCase.ioDispatcher) {
                    resetGeoDbUseCase()
                }
                finishOnboarding(showProgress)
            }
        }
    }

    /**
     * Advances one page and saves the new index, or completes onboarding with the progress dialog
     * when already on the last page.
     */
    fun goToNextPage() {
        val currentState = pagerUiState.value

        // With 4 pages the last index is 3. From index 2 it moves to 3; from index 3 it calls
        // onOnBoardingComplete(true).
        if (currentState.pageIndex < currentState.pages.size - 1) {
            val newPageIndex = currentState.pageIndex + 1
            // Uses the same key the init block reads, so the saved step survives recreation of the
            // view model.
            savedStateHandle["page_index"] = newPageIndex

            pagerUiState.update {
                it.copy(
                    pageIndex = newPageIndex
                )
            }
        } else {
            onOnBoardingComplete(true)
        }
    }

    /** Flips the progress flag the location step raises while it asks for the location. */
    fun toggleLoading() {
        // Each call inverts the flag, so calls must come in pairs. An odd number of calls leaves
        // the flag set.
        progressVisibleState.update { !it }
    }

    /**
     * Asks for the location permission unless it is granted; the answer goes to the activity, so
     * the step is left at once.
     */
    fun activateLocation(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                0
            )
        }
        goToNextPage()
    }

    /**
     * Stores that the first launch is done, then sets the dialog state, then marks onboarding
     * finished.
     */
    fun finishOnboarding(showProgress: Boolean) {
        preferences.executeFirstTime()
        val state = if (showProgress) {
            ProgressDialogUiState.Shown
        } else {
            ProgressDialogUiState.Hidden
        }
        // Setting the dialog state first lets the combine emit an OnBoarding event carrying it.
        // Once finished becomes true, uiState only yields RestartAppEvent.
        progressDialogState.value = state
        finishedState.value = true
    }
}
