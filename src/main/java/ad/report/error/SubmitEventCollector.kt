/*
 * Feeds every eventFlow value to a SubmitEventEmitter until collection completes or is cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun SubmitEventCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.eventFlow.collect(SubmitEventEmitter(fragment))
}
