/*
 * Feeds every loadingStateFlow value to a LoadingStateEmitter, suspending until collection
 * completes or is cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun LoadingStateCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.loadingStateFlow.collect(LoadingStateEmitter(fragment))
}
