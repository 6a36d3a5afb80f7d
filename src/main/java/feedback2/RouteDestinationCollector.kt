/*
 * Suspends to collect the view model's route flow into a RouteResultCollector for this fragment.
 */
package feedback2

internal suspend fun SendFeedbackFragment.collectRouteDestination() {
    viewModel.routeFlow.collect(RouteResultCollector(this))
}
