/*
 * Collects the view model's UI states into UiStateCollector, suspending until the flow ends or the
 * scope is cancelled.
 */
package deeplink.presentation

import it.mivenia.android.deeplink.presentation.DeeplinkActivity

internal suspend fun collectUiStates(activity: DeeplinkActivity) {
    activity.viewModel.uiStateFlow.collect(UiStateCollector(activity))
}
