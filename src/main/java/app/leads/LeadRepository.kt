package app.leads

import errorreport.ErrorReportEntity
import lk.ErrorTypesResponse
import it.mivenia.android.domain.Result

/**
 * Sends error-report inquiries and lists error types, each wrapped in Result.
 */
interface LeadRepository {
  suspend fun sendInquiry(report: ErrorReportEntity): Result<Unit>
  suspend fun fetchLeads(): Result<List<ErrorTypesResponse>>
}
