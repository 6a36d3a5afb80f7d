/*
 * Builds an ActionEvent from an Ad. Names are read from analytics only when it is a Map, and the
 * type is AGENCY only when agency.isAgency is true.
 */
package zalroRia

import it.mivenia.android.ad.domain.model.Ad

fun Ad.toSenderInfo(): ActionEvent = ActionEvent(
    officeId = agency?.idagenzia,
    officeName = (analytics as? Map<*, *>)?.get("agencyName")?.toString(),
    officeCode = agency?.courtid,
    authorName = (analytics as? Map<*, *>)?.get("courtName")?.toString(),
    phones = agency?.phones ?: emptyList(),
    type = if (agency?.isAgency == true)
        ActionEvent.ActionType.AGENCY
    else ActionEvent.ActionType.PRIVATE
)
