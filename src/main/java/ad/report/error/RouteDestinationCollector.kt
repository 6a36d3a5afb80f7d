/*
 * Feeds every routeFlow event to a RouteEventEmitter, suspending until collection completes or is
 * cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun RouteDestinationCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.routeFlow.collect(RouteEventEmitter(fragment))
}
