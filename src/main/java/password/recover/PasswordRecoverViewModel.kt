/*
 * Runs a password recovery request and publishes its progress as a state flow that starts at
 * EditState. recoverPassword sets LoadingState and runs the use case on the use case's own
 * dispatcher. It then tracks a completed or failed analytics event tagged with the entry point,
 * and sets SuccessState or ErrorState. The fragment side reads only the read-only state, so every
 * change goes through recoverPassword.
 */
package password.recover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.auth.event.RecoverPasswordCompletedEvent
import app.auth.event.RecoverPasswordFailedEvent
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.RecoverError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passwordrecovery.RecoverPasswordUseCase

class PasswordRecoverViewModel(
    private val useCase: RecoverPasswordUseCase,
    entryPoint: EntryPoint?
) : ViewModel() {

    private val tracker: AnalyticsSink = AnalyticsManager
    private val analytics: EntryPoint? = entryPoint
    /**
     * Only this class writes it; observers get the read-only view exposed as state.
     */
    private val uiState = MutableStateFlow<PasswordRecoverState>(PasswordRecoverState.EditState)

    val state: StateFlow<PasswordRecoverState> =
        uiState.asStateFlow()

    fun recoverPassword(email: String) {
        viewModelScope.launch {
            uiState.value = PasswordRecoverState.LoadingState
            // withContext moves the call onto the use case's dispatcher and resumes in
            // viewModelScope's context before the state is updated.
            val recoverPasswordResult = withContext(context = useCase.ioDispatcher) {
                useCase(email = email)
            }

            if (recoverPasswordResult is Result.Success) {
                val data = recoverPasswordResult.value

                tracker.track(
                    event = RecoverPasswordCompletedEvent(
                        entryPoint = analytics
                    )
                )

                uiState.value =
                    PasswordRecoverState.SuccessState
            }

            if (recoverPasswordResult is Result.Failure) {
                val t = recoverPasswordResult.throwable

                tracker.track(
                    event = RecoverPasswordFailedEvent(
                        entryPoint = analytics
                    )
                )
                // Only a RecoverError contributes its message; any other throwable yields null,
                // which UiStateEmitter replaces with the generic text.
                val errorMessage: String? =
                    (t as? RecoverError)?.message
                uiState.value =
                    PasswordRecoverState.ErrorState(errorMessage)
            }
        }
    }
}
