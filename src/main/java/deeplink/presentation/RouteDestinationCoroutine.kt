package deeplink.presentation

import it.mivenia.android.deeplink.presentation.DeeplinkActivity

/**
 * Suspends for as long as the flow emits or until the calling scope is cancelled. Reading
 * activity.viewModel creates the view model if needed.
 */
internal suspend fun collectRouteDestination(activity: DeeplinkActivity) {
    activity.viewModel.routeFlow.collect(RouteDestinationCollector(activity))
}
