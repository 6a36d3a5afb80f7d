/*
 * Keeps the rater dialog's button-flag state and its finishing step; the fragment writes _uiState
 * directly and collects uiState, a read-only view of the same flow.
 */
package app.rater

import androidx.lifecycle.ViewModel
import app.apprater.AppRaterDelegate
import player.control.PlaybackListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import raterstorage.AppRaterDelegateImpl

class AppRaterViewModel(
    appRaterDelegate: AppRaterDelegateImpl,
    private val statusListeners: List<PlaybackListener>,
) : ViewModel() {

    val appRaterDelegate: AppRaterDelegate = appRaterDelegate

    val _uiState = MutableStateFlow(
        AppRaterUiState(
            isPositiveButtonClicked = false,
            isPostponeButtonClicked = false,
            isNegativeButtonClicked = false,
            isCloseButtonClicked = false,
        )
    )

    val uiState: StateFlow<AppRaterUiState> = _uiState.asStateFlow()

    /**
     * Notifies every status listener first, then marks the rating done; with an empty listener
     * list it only marks done.
     */
    fun finishRating() {
        statusListeners.forEach { it.onRatingFinished() }
        appRaterDelegate.markRatingDone()
    }
}
