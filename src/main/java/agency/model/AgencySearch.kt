/*
 * Immutable agency search query; order field and direction default to "OF0" and "OD0".
 */
package agency.model

data class AgencySearch(
    @JvmField val agencyId: String? = null,
    val courtId: String? = null,
    @JvmField val filters: Map<*, *>? = null,
    @JvmField val orderField: String? = "OF0",
    @JvmField val orderDirection: String? = "OD0"
)
