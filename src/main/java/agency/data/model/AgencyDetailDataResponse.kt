/*
 * Describes one agency's detail record for kotlinx.serialization decoding, nesting the agent,
 * geography, contact and schedule types under it.
 */
package agency.data.model

import kotlinx.serialization.Serializable

/**
 * The fields from id through constructorFlag have no default, so input missing any of them fails
 * to decode; every later field becomes null when absent.
 */
@Serializable
data class AgencyDetailDataResponse(
    val id: Long,
    val type: String,
    val name: String,
    val webUrl: String,
    val description: String,
    val keyUrl: String,
    val constructorFlag: Int,
    val agents: List<AgentData>? = null,
    val logo: String? = null,
    val geography: GeographyData? = null,
    val partnership: String? = null,
    val contacts: ContactsData? = null,
    val realEstateCount: Int? = null,
    val realEstateSoldCount: Int? = null,
    val timeContract: Int? = null,
    val externalUrl: String? = null,
    val schedule: List<ScheduleDayData>? = null,
)
