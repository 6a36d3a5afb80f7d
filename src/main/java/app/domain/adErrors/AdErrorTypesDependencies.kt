package app.domain.adErrors

import app.leads.LeadDataSource
import config.ConfigProvider
import reporting.ErrorReporter

class AdErrorTypesDependencies(
    leadRepository: LeadDataSource,
    errorReporter: ConfigProvider
) {
    val leadRepository: LeadDataSource = leadRepository
    val errorReporter: ErrorReporter = errorReporter
}
