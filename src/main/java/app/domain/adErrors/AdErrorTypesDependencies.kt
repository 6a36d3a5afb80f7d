package app.domain.adErrors

import app.leads.LeadDataSource
import config.ConfigProvider
import app.locality.spi.LocalityProvider

class AdErrorTypesDependencies(
    leadRepository: LeadDataSource,
    errorReporter: ConfigProvider
) {
    val leadRepository: LeadDataSource = leadRepository
    val errorReporter: LocalityProvider = errorReporter
}
