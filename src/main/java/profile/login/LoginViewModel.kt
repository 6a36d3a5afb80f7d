/*
 * Drives a social login. startSocialLogin sets uiState to Loading, runs the login use case on the
 * dispatcher the use case supplies, and turns the result into either an analytics event plus a
 * navigator call, or an error state. The screen observes uiState as a StateFlow, navigation goes
 * through the injected LoginNavigator, and analytics go to the AnalyticsManager sink.
 */
package profile.login

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.SocialLoginFormModel
import app.config2.AppSettings
import it.mivenia.android.domain.ListStorage
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.UserDisabledError
import it.mivenia.android.profile.data.UserNotRegisteredError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.session.AndroidNetworkChecker
import app.network.session.NetworkChecker
import app.settings.AppPreferences
import app.login.SocialLoginResponse.SocialSignType.LoginSignType
import app.login.SocialLoginResponse.SocialSignType.SignupSignType
import auth.social.SocialUser
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignUpCompletedEvent
import profile.login2.UserSocialLoginUseCase

class LoginViewModel(
    private val socialLoginUseCase: UserSocialLoginUseCase,
    preferences: AppPreferences,
    private val navigator: LoginNavigator,
    androidNetworkChecker: AndroidNetworkChecker,
    private val settings: AppSettings,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Same object as the constructor argument, typed as ListStorage, which supplies
     * appInstallationGuid for the login form.
     */
    private val preferences: ListStorage = preferences

    val networkMonitor: NetworkChecker = androidNetworkChecker

    val tracker: AnalyticsSink = AnalyticsManager
    /**
     * Read once at construction from the saved-state key ENTRY_POINT_KEY; when that key is absent
     * it is null, and null is then passed in both completion events.
     */
    val entryPoint = savedStateHandle.get<EntryPoint>("ENTRY_POINT_KEY")
    val mutableUiState = MutableStateFlow<LoginState>(LoginState.Idle)
    val uiState = mutableUiState.asStateFlow()
    /**
     * An extra buffer of one lets one emission be buffered for slow collectors instead of
     * suspending the emitter.
     */
    val mutableEvents = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 1)
    val events = mutableEvents.asSharedFlow()
    fun startSocialLogin(socialUser: SocialUser) {
        mutableUiState.value = LoginState.Loading
        val model = SocialLoginFormModel(socialUser, preferences.appInstallationGuid)
        viewModelScope.launch {
            when (
                val result = withContext(socialLoginUseCase.tracker.dispatcher()) {
                    socialLoginUseCase(model)
                }
            ) {
                is Result.Success -> {
                    // Only LoginSignType and SignupSignType finish the screen; any other sign type
                    // just returns the state to Idle.
                    when (val signType = result.value.typeOfSocialSign) {
                        is LoginSignType -> {
                            tracker.track(
                                SignInCompletedEvent(
                                    socialUser.resolveProvider(),
                                    entryPoint
                                )
                            )
                            mutableUiState.value = LoginState.Loading
                            navigator.finishWithResult(true)
                        }
                        is SignupSignType -> {
                            tracker.track(
                                SignUpCompletedEvent(
                                    signType.signInMethod,
                                    entryPoint
                                )
                            )
                            navigator.finishWithResult(true)
                        }
                        else -> {}
                    }
                    // Runs after every success branch, including after finishWithResult, so a
                    // success always ends in Idle.
                    mutableUiState.value = LoginState.Idle
                }
                is Result.Failure -> {
                    val error = result.error
                    // Idle is set first, so for an unregistered user the loading state clears
                    // before sign-up navigation; other errors then replace it.
                    mutableUiState.value = LoginState.Idle
                    // An unregistered social user goes to sign-up with the user taken from the
                    // error, and no error state is shown.
                    if (error is UserNotRegisteredError) {
                        navigator.navigateToSignUp(error.socialLoginModel.socialUser)
                    } else {
                        // EmailPendingError and UserDisabledError get their own states, the latter
                        // with the configured support email; any other error becomes Generic.
                        val state = when (error) {
                            is EmailPendingError -> LoginState.LoginError.EmailPendingError
                            is UserDisabledError -> LoginState.LoginError.UserDisabledError(settings.supportEmail)
                            else -> LoginState.LoginError.Generic
                        }
                        mutableUiState.value = state
                    }
                }
            }
        }
    }
}
