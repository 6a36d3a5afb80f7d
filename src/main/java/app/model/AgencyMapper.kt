/*
 * Converts an Office into an ActionEvent of type AGENCY.
 */
package app.model

import com.google.gson.internal.d_2
import zalroRia.ActionEvent

object AgencyMapper {
/**
 * Only a Court carries an officeCode, and an Agency gets null. Null phones become an empty list,
 * and the office name fills both officeName and authorName.
 */
fun toAgency(office: Office) = ActionEvent(
    officeId = office.agencyId,
    officeName = office.name,
    officeCode = when (office) {
        is Office.Court -> office.courtId
        is Office.Agency -> null
    },
    authorName = office.name,
    phones = office.phones?.map { d_2.D(it) } ?: emptyList(),
    type = ActionEvent.ActionType.AGENCY
)
}
