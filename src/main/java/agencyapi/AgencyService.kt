package agencyapi

/**
 * The agency and court detail API.
 */
typealias AgencyService = api.agency.AgencyCourtApi
