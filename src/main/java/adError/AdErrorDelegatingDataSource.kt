/*
 * Adapts a LeadRepository to the LeadDataSource interface by forwarding each call unchanged:
 * sendInquiry goes to reportError and fetchLeads goes to fetchErrorTypes.
 */
package adError

import lk.ErrorTypesResponse
import app.leads.LeadDataSource
import app.leads.LeadRepository
import errorreport.ErrorReportEntity
import it.mivenia.android.domain.Result

class AdErrorDelegatingDataSource(
   private val delegate: LeadRepository
) : LeadDataSource {
    override suspend fun sendInquiry(entity: ErrorReportEntity): Result<Unit> =
        delegate.reportError(entity)

    override suspend fun fetchLeads(): Result<List<ErrorTypesResponse>> =
        delegate.fetchErrorTypes()
}
