package it.mivenia.android.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import it.mivenia.android.domain.AppProvider
import app.state.AppState

/**
 * Observer to check if the app is available or not and do some operation to show to the user informations about availability.
 */
class AppAvailabilityObserver(private val application: BaseApplication) : DefaultLifecycleObserver {

    /**
     * Checked on every resume. Force update takes precedence over system down, and at most one
     * screen is started.
     */
    override fun onResume(owner: LifecycleOwner) {
        when {
            AppProvider.remoteFlags.isFlagForced(null) -> {
                AppNotAvailableActivity.Starter.start(application, AppState.ForceUpdate)
            }
            AppProvider.remoteFlags.isFlagSet(null) -> {
                AppNotAvailableActivity.Starter.start(application, AppState.SystemDown)
            }
        }
    }
}
