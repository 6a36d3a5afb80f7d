package zalroRia

import it.mivenia.android.ad.domain.model.Ad

/**
 * Names come from analytics only when it is a Map. With no agency, the type is PRIVATE and there
 * are no phones.
 */
fun Ad.toSenderInfo(): ActionEvent = ActionEvent(
    idAgency = agency?.idagenzia,
    agencyName = (analytics as? Map<*, *>)?.get("agencyName")?.toString(),
    idCourt = agency?.courtid,
    courtName = (analytics as? Map<*, *>)?.get("courtName")?.toString(),
    phones = agency?.phones ?: emptyList(),
    type = if (agency?.isAgency == true)
        ActionEvent.Type.AGENCY
    else ActionEvent.Type.PRIVATE
)
