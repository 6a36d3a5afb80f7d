/*
 * Holds the login screen's dependencies and the state its helpers share: LoginClickHandler writes
 * mutableUiState and navigates through the inherited navigateTo, while the fragment's observers
 * collect uiState and events.
 */
package emaillogin

import androidx.lifecycle.SavedStateHandle
import app.config2.RemoteSettings
import app.main.RouteViewModel
import app.analytics2.EntryPoint
import it.mivenia.android.domain.ListStorage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import profile.login2.EmailLoginDependencies

class EmailLoginViewModel(
    val loginUseCase: EmailLoginDependencies,
    val userRepository: ListStorage,
    val contactRepository: RemoteSettings,
    savedStateHandle: SavedStateHandle,
) : RouteViewModel() {

    val analytics: AnalyticsSink = AnalyticsManager

    /**
     * LoginClickHandler writes this directly, while observers read it through uiState;
     * UiStateObserver clears an output error once it has shown it.
     */
    val mutableUiState = MutableStateFlow(EmailLoginUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * One extra buffer slot lets an emission go through without suspending while subscribers are
     * slow; with no subscriber the value is dropped.
     */
    val eventChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events = eventChannel.asSharedFlow()

    /**
     * Read once at construction, null when absent, and attached to both sign-in analytics events.
     */
    val entryPoint: EntryPoint? = savedStateHandle["ENTRY_POINT_KEY"]
}
