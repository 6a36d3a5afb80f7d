/*
 * Suspending contract that reports an ErrorReportEntity and fetches ErrorTypesResponse entries,
 * each returned as a Result.
 */
package app.leads

import errorreport.ErrorReportEntity
import lk.ErrorTypesResponse
import it.mivenia.android.domain.Result

interface LeadRepository {
  suspend fun reportError(entity: ErrorReportEntity): Result<Unit>
  suspend fun fetchErrorTypes(): Result<List<ErrorTypesResponse>>
}
