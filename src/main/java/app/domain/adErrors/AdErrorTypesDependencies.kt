package app.domain.adErrors

import app.leads.LeadDataSource
import app.leads.LeadRepository
import config.ConfigProvider
import reporting.ErrorReporter

class AdErrorTypesDependencies(
    leadRepository: LeadRepository,
    errorReporter: ConfigProvider
) {
    /**
     * Taken as LeadRepository but exposed only as LeadDataSource.
     */
    val leadRepository: LeadDataSource = leadRepository
    val errorReporter: ErrorReporter = errorReporter
}
