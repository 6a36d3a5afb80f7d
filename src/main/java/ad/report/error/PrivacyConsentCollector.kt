/*
 * Feeds every isGuest value to a PrivacyConsentEmitter, suspending until collection completes or
 * is cancelled.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal suspend fun PrivacyConsentCollector(fragment: AdReportErrorFragment) {
    fragment.viewModel.isGuest.collect(PrivacyConsentEmitter(fragment))
}
