package it.mivenia.android.app.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.state.AppState
import app.unavailable.unavailableContent

/**
 * The UI of the activity displayed if the application is not in an available state.
 */
class AppNotAvailableContent(
    private val reason: AppState,
    private val activity: AppNotAvailableActivity
) {
    @Composable
    operator fun invoke() {
        // Remembered per activity, so recomposition reuses one action instead of creating a new
        // one.
        val action = remember(activity) {
            FinishAffinityAction(activity)
        }

        unavailableContent(
            reason,
            action
        )
    }
}
