/*
 * Suspending contract that sends an ErrorReportEntity and fetches ErrorTypesResponse entries, each
 * wrapped in Result.
 */
package app.leads

import errorreport.ErrorReportEntity
import lk.ErrorTypesResponse
import it.mivenia.android.domain.Result

interface LeadDataSource {
  suspend fun sendInquiry(report: ErrorReportEntity): Result<Unit>
  suspend fun fetchLeads(): Result<List<ErrorTypesResponse>>
}
