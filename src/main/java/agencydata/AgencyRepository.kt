package agencydata

/**
 * The agency remote source and repository, under the names the agency screen uses.
 */
typealias AgencyRemoteDataSource = app.agency.AgencyRemoteRepository

typealias AgencyRepository = app.agency.AgencyRepository
