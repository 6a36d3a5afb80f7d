/*
 * Feeds every sendState value to an ErrorTypeEmitter, suspending until collection completes or is
 * cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun ErrorTypeCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.sendState.collect(ErrorTypeEmitter(fragment))
}
