/*
 * Reloads the error types by delegating to the view model's loadErrorTypes.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportViewModel

internal suspend fun AdReportViewModel.reFetchErrorTypes() {
    loadErrorTypes()
}
