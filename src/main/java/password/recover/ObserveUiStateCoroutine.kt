/*
 * Collects view model state into a UiStateEmitter while at least STARTED; each restart replays the
 * current state.
 */
package password.recover

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun PasswordRecoverFragment.observeUiState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.state
                .collect(UiStateEmitter(fragment = this@observeUiState))
        }
    }
}
