package deeplink.presentation

import it.mivenia.android.deeplink.presentation.DeeplinkActivity

/**
 * Suspends for as long as the flow emits or until the calling scope is cancelled. Reading
 * viewModelLazy.value creates the view model if needed.
 */
internal suspend fun collectRouteDestination(activity: DeeplinkActivity) {
    activity.viewModelLazy.value.routeFlow.collect(RouteDestinationCollector(activity))
}
