package app.domain.adErrors

import app.leads.LeadDataSource
import app.leads.LeadRepository

class AdErrorRepositoryHolder(leadRepository: LeadRepository) {
    /**
     * Callers see the repository only through its LeadDataSource type.
     */
    val leadRepository: LeadDataSource = leadRepository
}
