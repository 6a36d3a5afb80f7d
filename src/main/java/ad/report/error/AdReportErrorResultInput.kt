/*
 * Carries the ad that AdReportErrorContract turns into the report-screen intent.
 */
package ad.report.error

import it.mivenia.android.ad.domain.model.Ad

data class AdReportErrorResultInput(
    val ad: Ad
)
