package profile

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.domain.LocalizeAdsCoroutine
import app.ads.domain.LocalizeAdsUseCase
import app.analytics2.AnalyticsManager
import app.config2.AppSettings
import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.DarkModeHelper
import app.core2.DarkModeOption
import app.core2.HttpClient
import app.core2.MeasureHelper
import app.media.ContentQueryFlow
import auth.google.GoogleSignInHandler
import profile2.LocalizationDialogState
import profile2.ProfileState
import profile2.ProfileUiState
import profile2.SwitchCountryDialogState
import app.session.api.UserManager
import it.mivenia.android.database.ImmoContentProvider
import location.LocationProvider
import it.mivenia.android.domain.Result
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import profile.domain.interactor.ProfileDependencies
import profile.domain.interactor.SwitchCountryUseCase
import profile.login2.SuspendedUserLogoutUseCase
import picker.PickerResultOutput
import kotlinx.coroutines.CancellationException
import it.mivenia.android.domain.AppProvider
import logging.Log2

/**
 * View model for profile
 */
class ProfileViewModel internal constructor(
    private val appSettings: AppSettings,
    contentResolver: ContentResolver,
    private val darkModeApplier: DarkModeHelper.DarkModeApplier,
    private val googleSignInHandler: GoogleSignInHandler,
    private val userSessionProvider: UserManager,
    private val httpClientBuilder: HttpClient.HttpClientBuilder,
    internal val defaultCountryProvider: CountryHelper.DefaultCountryProvider,
    private val defaultCurrencyProvider: CurrencyHelper.DefaultCurrencyProvider,
    private val defaultMeasureProvider: MeasureHelper.DefaultMeasureProvider,
    private val locationProvider: LocationProvider,
    private val localizeAdsUseCase: LocalizeAdsUseCase,
    private val suspendedUserLogoutUseCase: SuspendedUserLogoutUseCase,
    private val profileDependencies: ProfileDependencies,
    internal val switchCountryUseCase: SwitchCountryUseCase,
) : ViewModel() {
    /**
     * Shared instance, not injected, so it is not replaced by the constructor arguments.
     */
    private val analyticsManager = AnalyticsManager

    /** The screen's event tracker: the shared analytics instance. */
    val eventTracker = analyticsManager

    /** Bumped by [refresh]: the profile is read again as on a content change. */
    private val refreshes = MutableStateFlow(0)

    var lastQuery: String? = null

    /** The session's user store. */
    val userRepository: UserManager get() = userSessionProvider

    /*
     State of the localize ads dialog:
     Dismissed - localization is running
     Hidden - localization succeeded
     Shown - initial state, or localization failed
    */
    private val _ads = MutableStateFlow<LocalizationDialogState>(LocalizationDialogState.Shown)
    /**
     * Starts Shown, matching showSwitchCountryDialog in the initial UI state below.
     */
    private val _showSwitchCountryDialog =
        MutableStateFlow<SwitchCountryDialogState>(SwitchCountryDialogState.Shown)

    /** The switch-country dialog's state, set by the screen. */
    val userState get() = _showSwitchCountryDialog

    private val _isLoading = MutableStateFlow(false)
    internal val isLoading: MutableStateFlow<Boolean> get() = _isLoading

    private val _adsError = MutableStateFlow(false)

    /** The error flag the screen clears once it has shown the error. */
    val errorFlag get() = _adsError

    val selectedTheme = MutableStateFlow(DarkModeHelper.getSavedDarkModeOption())

    /**
     * Combines the content provider updates with the dialog, loading, error and theme states
     * into a single [ProfileUiState]
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state = combine(
        // Content provider updates
        merge(
            ContentQueryFlow(contentResolver, ImmoContentProvider.adUri, true).observe(),
            ContentQueryFlow(contentResolver, ImmoContentProvider.userUri, false).observe(),
            ContentQueryFlow(contentResolver, ImmoContentProvider.propertyEvaluationUri, false).observe(),
            ContentQueryFlow(contentResolver, ImmoContentProvider.searchUri, false).observe(),
            refreshes
        ).transformLatest {
            // transformLatest cancels a running profileAdsTransform when any of the four URIs
            // changes again, so only the newest change is emitted. The inner stateIn keeps these
            // queries alive 5 s after the last subscriber leaves, and starts from Loading.
            profileAdsTransform(it)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5000
            ),
            initialValue = ProfileState.Loading
        ),
        _ads,
        _showSwitchCountryDialog,
        _isLoading,
        _adsError,
        selectedTheme
    ) { combined: Array<Any?> ->

        val menu = combined[0]
        // combine with six sources uses the untyped array overload, so indices follow the argument
        // order: 0 menu, 1 ads dialog, 2 switch-country dialog, 3 loading, 4 error, 5 theme.
        // Reordering the arguments makes these casts throw.
        val ads = (combined[1] as LocalizationDialogState)
        val switchCountryDialog = (combined[2] as SwitchCountryDialogState)
        // A null or non-Boolean value reads as false.
        val loading = combined[3] as? Boolean == true
        val error = combined[4] as? Boolean == true
        val theme = combined[5] as DarkModeOption

        // userProfile needs the first source to emit a ProfileState. Until the first emission,
        // collectors see the initial value below with ProfileState.Loading.
        ProfileUiState(
            userProfile = menu as ProfileState,
            localizationDialog = ads,
            switchCountryDialog = switchCountryDialog,
            isLoading = loading,
            errorOccurred = error
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 5000
        ),
        initialValue = ProfileUiState(
            userProfile = ProfileState.Loading,
            switchCountryDialog = SwitchCountryDialogState.Shown,
            localizationDialog = LocalizationDialogState.Shown,
            isLoading = false,
            errorOccurred = false
        )
    )

    /**
     * Localizes the ads and updates the localize ads dialog state with the result.
     */
    fun updateAds() {
        // Set before launching, so the dialog leaves the Shown state while localization runs.
        _ads.value = LocalizationDialogState.Dismissed

        viewModelScope.launch {
            // The use case runs on its own dispatcher. The dialog state is written back in
            // viewModelScope.
            val result = withContext(localizeAdsUseCase.dispatcher) {
                LocalizeAdsCoroutine(localizeAdsUseCase).invoke(this)
            }

            // Success hides the dialog for good.
            if (result is Result.Success) {
                result.value

                _ads.value = LocalizationDialogState.Hidden
            }

            // Failure shows the dialog again so localization can be retried. Any other result
            // leaves it Dismissed.
            if (result is Result.Failure) {
                _ads.value = LocalizationDialogState.Shown
            }
        }

    }

    /**
     * Emits the profile: the stored user, the menu sections of [profileDependencies] and the
     * current settings. Country, currency and unit are shown only when there is more than one to
     * choose from; with no stored user nothing is emitted.
     */
    private suspend fun FlowCollector<ProfileState>.profileAdsTransform(@Suppress("UNUSED_PARAMETER") change: Any) {
        val user = userSessionProvider.currentUser ?: return
        val context = AppProvider.context()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        profileDependencies.repository.provideSections().collect { sections ->
            emit(
                ProfileState.WithProfileSections(
                    user = user,
                    menuSectionGroup = sections,
                    language = httpClientBuilder.getLanguage(),
                    country = if (defaultCountryProvider.getSupportedCountries().size > 1) defaultCountryProvider.getCountryLabel() else null,
                    darkModeOption = selectedTheme.value,
                    currency = if (defaultCurrencyProvider.getCurrencies().size > 1) com.google.gson.internal.c_2.o(defaultCurrencyProvider.getCurrency()) else null,
                    measurement = if (defaultMeasureProvider.getUnitLabels().size > 1) defaultMeasureProvider.getUnitLabel() else null,
                    appVersion = version,
                    isControlCenterEnabled = appSettings.isControlCenterEnabled,
                    isPayoffEnabled = appSettings.isPayoffEnabled,
                    areAgencyServicesVisible = appSettings.areAgencyServicesVisible
                )
            )
        }
    }

    /** Reads the profile again. */
    fun refresh() {
        refreshes.value++
    }

    fun updateLanguage(result: PickerResultOutput) {
        result.element?.let { httpClientBuilder.setLanguage(it.key) }
    }

    fun updateCurrency(result: PickerResultOutput) {
        result.element?.let { defaultCurrencyProvider.setCurrencyCode(it.key) }
    }

    fun updateMeasure(result: PickerResultOutput) {
        result.element?.let { defaultMeasureProvider.setMeasureSystem(it.key) }
    }

    /** Applies and keeps the picked dark mode; a key of no option changes nothing. */
    fun updateDarkMode(result: PickerResultOutput) {
        val key = result.element?.key ?: return
        val option = DarkModeHelper.options.firstOrNull { it.getKey() == key } ?: return
        darkModeApplier.onDarkModeSelected(option)
        selectedTheme.value = option
        refresh()
    }

    /**
     * Logs the user out; loading shows meanwhile and a failure is logged and shown as an error.
     */
    fun logout() {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                suspendedUserLogoutUseCase.logout()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log2.logThrowable("ProfileViewModel", e)
                _adsError.value = true
            }
            _isLoading.value = false
        }
    }
}
