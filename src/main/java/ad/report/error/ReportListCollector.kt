/*
 * Feeds every errorTypesFlow list to a ReportListEmitter, suspending until collection completes or
 * is cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun ReportListCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.errorTypesFlow.collect(ReportListEmitter(fragment))
}
