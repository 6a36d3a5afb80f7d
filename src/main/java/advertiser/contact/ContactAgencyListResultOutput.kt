/*
 * Holds an optional position and ad id for the agency list result.
 */
package advertiser.contact

data class ContactAgencyListResultOutput(
    val position: Int?,
    val adId: String?,
)
