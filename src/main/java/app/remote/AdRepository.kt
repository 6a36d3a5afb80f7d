/*
 * Keeps the AgencyRepository typed as an AdRemoteService and exposes nothing.
 */
package app.remote

import app.agency.AgencyRepository as AgencyRepositoryImpl

class AdRepository (service: AgencyRepositoryImpl){
    private val service: AdRemoteService = service
}
