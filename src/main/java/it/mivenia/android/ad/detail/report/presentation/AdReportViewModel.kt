/*
 * Holds the state of the ad report form: the list of report reasons, the chosen reason with a
 * sending flag, three validated text fields and a consent checkbox. Each field is a pair of
 * mutable flows combined into a read-only UI state. That state lives in viewModelScope while it is
 * collected and for five seconds after. Construction reads the ad id and report type from the
 * saved state, tracks a listing event, prefills name and email for an authenticated user, then
 * loads reasons and consent in sequence in one coroutine. Failures are logged, and a failed reason
 * load also emits a close event on eventFlow.
 */
package it.mivenia.android.ad.detail.report.presentation

import ad.report.error.CheckBoxUiState
import ad.report.error.ErrorTypeUiState
import ad.report.error.LoadingState
import ad.report.error.TextFieldUiState
import adtracking.events.ListingStateEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.domain.adErrors.AdErrorRepositoryHolder
import domain.model.ErrorType as AdErrorType
import app.domain.adErrors.AdErrorTypesDependencies
import app.main.RouteViewModel
import app.privacy2.GetPrivacyConsentUseCase
import app.privacy2.SetPrivacyConsentUseCase
import app.session.api.UserSession
import it.mivenia.android.domain.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Log2

class AdReportViewModel(
    internal val sessionManager: UserSession.UserManagerImpl,
    private val reportRepository: AdErrorTypesDependencies,
    internal val reportSender: AdErrorRepositoryHolder,
    private val consentRepository: GetPrivacyConsentUseCase,
    internal val preferencesRepository: SetPrivacyConsentUseCase,
    savedStateHandle: SavedStateHandle,
    ) : RouteViewModel() {

    internal val tracker: AnalyticsSink = AnalyticsManager

    /**
     * Both navigation arguments are mandatory: if "ad_id" or "ad_rty" is absent, requireNotNull
     * throws IllegalArgumentException and the ViewModel cannot be built.
     */
    internal val adId: String = requireNotNull(savedStateHandle.get<String>("ad_id"))
    internal val adReportType: String = requireNotNull(savedStateHandle.get<String>("ad_rty"))

    // Internal state
    val isGuest = MutableStateFlow(!sessionManager.isLoggedIn())
    /**
     * Holds ERROR_TYPES_LOADING only while loadErrorTypes runs; it returns to NOT_LOADING on both
     * success and failure.
     */
    internal val loadingState = MutableStateFlow(LoadingState.NOT_LOADING)
    val loadingStateFlow = loadingState.asStateFlow()
    private val errorTypes = MutableStateFlow<List<AdErrorType>>(listOf())
    val errorTypesFlow = errorTypes.asStateFlow()
    /**
     * Null until a reason is chosen; combined with isSending into sendState, which starts from the
     * default ErrorTypeUiState.
     */
    val pendingReason = MutableStateFlow<AdErrorType?>(null)
    val isSending = MutableStateFlow(false)

    // Exposed states
    val sendState = combine(pendingReason, isSending) { reason, sending ->
        ErrorTypeUiState(reason, sending)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        ErrorTypeUiState()
    )

    // Fields
    val messageText = MutableStateFlow("")
    val messageValid = MutableStateFlow(false)
    /**
     * Emits TextFieldUiState(text, valid) whenever either the text or its validity flag changes,
     * starting from the default TextFieldUiState until the combine produces its first value.
     */
    val messageState: StateFlow<TextFieldUiState> = buildValidatedFlow(messageText, messageValid)

    val userEmailText = MutableStateFlow("")
    val userEmailValid = MutableStateFlow(false)
    val userEmailState: StateFlow<TextFieldUiState> = buildValidatedFlow(userEmailText, userEmailValid)

    val userNameText = MutableStateFlow("")
    val userNameValid = MutableStateFlow(false)
    val userNameState: StateFlow<TextFieldUiState> = buildValidatedFlow(userNameText, userNameValid)

    val consentGiven = MutableStateFlow(false)
    /**
     * consentState maps this flag to isError, so setting it true shows the checkbox in error
     * independently of whether consentGiven is true.
     */
    val consentRequired = MutableStateFlow(false)
    val consentState = combine(consentGiven, consentRequired) { accepted, required ->
        CheckBoxUiState(value = accepted, isError = required)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        CheckBoxUiState(value = false, isError = false)
    )

    // Events
    internal val eventChannel = MutableSharedFlow<AdReportEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * eventChannel has no replay, so events emitted while nothing collects are lost. With a slow
     * collector, one extra event is buffered and the oldest is dropped on overflow, so tryEmit in
     * loadErrorTypes never suspends.
     */
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // Tracked once per ViewModel instance, with the ad id and the login state at construction
        // time.
        tracker.track(ListingStateEvent(adId, sessionManager.isLoggedIn()))
        val currentUser = sessionManager.currentUser
        // Only an authenticated current user prefills the fields; a missing email becomes an empty
        // string, so the text flow never holds null.
        if (currentUser != null && currentUser.isAuthenticated()) {
            userNameText.value = currentUser.fullName
            userEmailText.value = currentUser.email ?: ""
        }

        // Consent is loaded only after loadErrorTypes returns, because both run in order in one
        // coroutine; a failed reason load still goes on to load consent.
        viewModelScope.launch {
            loadErrorTypes()
            loadConsent()
        }
    }

    /**
     * Shared by the three form fields. WhileSubscribed(5_000) keeps the upstream combine running
     * for five seconds after the last collector leaves, so a brief loss of collectors does not
     * restart it.
     */
    private fun buildValidatedFlow(
        textFlow: MutableStateFlow<String>,
        validFlow: MutableStateFlow<Boolean>,
    ): StateFlow<TextFieldUiState> = combine(textFlow, validFlow) { text, valid ->
        TextFieldUiState(text, valid)
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            TextFieldUiState()
        )

    /**
     * Runs getAdErrorTypes on the repository's dispatcher and applies the result back on the
     * caller's context. On success the list replaces errorTypes; on failure errorTypes keeps its
     * previous value and a CloseEvent asks the screen to close.
     */
    internal suspend fun loadErrorTypes() {
        loadingState.value = LoadingState.ERROR_TYPES_LOADING

        val result = withContext(reportRepository.dispatcher) {
            reportRepository.getAdErrorTypes()
        }

        if (result is Result.Success) {
            loadingState.value = LoadingState.NOT_LOADING
            errorTypes.value = result.data
        }
        if (result is Result.Failure) {
            Log2.logThrowable("AdReportErrorViewModel", result.exception)
            loadingState.value = LoadingState.NOT_LOADING
            eventChannel.tryEmit(AdReportEvent.NavigationEvent.CloseEvent)
        }
    }

    /**
     * Reads the consent for "ad_report_error_consent" on the use case's IO dispatcher; on failure
     * consentGiven keeps its false default and only a log entry is written.
     */
    internal suspend fun loadConsent() {
        val result = withContext(consentRepository.ioDispatcher) {
            consentRepository.run("ad_report_error_consent")
        }
        if (result is Result.Success) {
            consentGiven.value = result.data
        }
        if (result is Result.Failure) {
            Log2.logThrowable("AdReportErrorViewModel", result.exception)
        }
    }
}
