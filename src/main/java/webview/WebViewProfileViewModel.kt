package webview

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import profile.login2.SuspendedUserLogoutUseCase
import app.session.api.UserSession

/**
 * The fragment writes these flows directly. With WhileSubscribed(5000), the combined state stays
 * active for 5 seconds after the last collector stops, so a brief gap between collectors does not
 * restart it. The initial value matches the starting values of the three flows.
 */
internal class WebViewProfileViewModel constructor(
    val logoutUseCase: SuspendedUserLogoutUseCase,
    val userSession: UserSession.UserManagerImpl,
) : ViewModel() {

    /**
     * The analytics tracker.
     */
    val tracker: AnalyticsSink = AnalyticsManager

    /**
     * Definition of the flow to track the loading process.
     */
    val loading = MutableStateFlow(false)

    /**
     * Definition of the flow to track the loading error.
     */
    val error = MutableStateFlow(false)

    /**
     * The internal ui state.
     */
    val uiState = MutableStateFlow<WebViewUiState>(WebViewUiState.Idle)

    /**
     * The public ui state to be observed.
     */
    val state = combine(
        uiState,
        loading,
        error,
        ::WebViewProfileUiState,
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        WebViewProfileUiState(
            webViewUiState = WebViewUiState.Idle,
            isLoading = false,
            isError = false,
        ),
    )
}
