/*
 * Keeps the lead data source given at construction in a read-only property.
 */
package app.domain.adErrors

import app.leads.LeadDataSource

class AdErrorRepositoryHolder(leadRepository: LeadDataSource) {
    val leadRepository: LeadDataSource = leadRepository
}
