/*
 * Converts an agency detail API response into the app's Office model, choosing the Court or Agency
 * variant, and turns each phone entry into a labelled Phone. toAdDetail copies scalar fields
 * straight across and builds the nested agents, location, phones and schedule lists with the same
 * rules in both branches. Phones go through toContactInfo, and no state is kept between calls.
 */
package app.agency.mapper

import agency.data.model.AgencyDetailDataResponse
import agency.data.model.PhoneData
import app.core2.capitalize
import app.core2.toValidUrl
import app.model.Agent as Agent2
import app.model.Location as Location2
import app.model.Office
import app.model.Phone as Phone2
import app.model.ScheduleDay

object AdDetailMapper {

    /**
     * Only type "court" gives Office.Court, with courtName defaulting to empty; any other type,
     * null included, gives Office.Agency, which carries no courtName.
     */
    fun AgencyDetailDataResponse.toAdDetail(
        agencyId: String,
        courtName: String? = null
    ) = if (type == "court") {
        // Here the response id becomes courtId and the agencyId argument is passed through; the
        // Agency branch instead uses the response id as agencyId and ignores the argument.
        Office.Court(
            courtId = id.toString(),
            name = name,
            agencyId = agencyId,
            courtName = courtName.orEmpty(),
            description = description,
            url = webUrl,
            keyUrl = keyUrl,
            constructorFlag = constructorFlag,
            address = geography?.address,
            agents = agents?.map {
                // Each agent is copied field by field, with thumb becoming imageUrl; a null agents
                // list stays null rather than becoming empty.
                Agent2(
                    id = it.id,
                    name = it.name,
                    surname = it.surname,
                    gender = it.gender,
                    imageUrl = it.thumb
                )
            },
            logo = this.logo,
            location = geography?.geolocation?.let {
                // A location is built only when geolocation is present; city and province then
                // come from geography's municipality and province names.
                Location2(
                    latitude = it.latitude,
                    longitude= it.longitude,
                    city = geography.municipality.name,
                    province = geography.province.name
                )
            },
            partnership = this.partnership,
            phones = contacts?.phones?.map {
                // Each phone's raw type is turned into a display label by toContactInfo.
                it.toContactInfo()
            },
            realEstateCount = realEstateCount,
            realEstateSoldCount = realEstateSoldCount,
            timeContract = timeContract,
            website = externalUrl.toValidUrl(),
            schedule = schedule?.map {
                // Periods and the open and today flags are kept as they are; only the label is
                // passed through capitalize.
                ScheduleDay(
                    label = it.label.capitalize(),
                    periods = it.periods,
                    isOpen = it.isOpen,
                    isToday = it.isToday
                )
            }
        )
    } else {
        // Agency has no courtId or courtName, so the response id is stored as agencyId.
        Office.Agency(
            agencyId = id.toString(),
            name = name,
            url = webUrl,
            description = description,
            keyUrl = keyUrl,
            constructorFlag = constructorFlag,
            address = geography?.address,
            agents = agents?.map {
                Agent2(
                    id = it.id,
                    name = it.name,
                    surname = it.surname,
                    gender = it.gender,
                    imageUrl = it.thumb
                )
            },
            logo = logo,
            location = geography?.geolocation?.let {
                Location2(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    city = geography.municipality.name,
                    province = geography.province.name
                )
            },
            partnership = partnership,
            phones = contacts?.phones?.map {
                it.toContactInfo()
            },
            realEstateCount = realEstateCount,
            realEstateSoldCount = realEstateSoldCount,
            timeContract = timeContract,
            website = externalUrl.toValidUrl(),
            schedule = schedule?.map {
                ScheduleDay(
                    label = it.label.capitalize(),
                    periods = it.periods,
                    isOpen = it.isOpen,
                    isToday = it.isToday
                )
            }
        )
    }

    // Maps the phone type prefix sent by the API to its display label.
    fun PhoneData.toContactInfo() = Phone2(
        type = when {
            // The prefixes are tested in this order and are case-sensitive. For example,
            // "cell-home" gives "cellulare", while "Tel" matches nothing. A null or unmatched type
            // gives an empty label.
            type?.startsWith("tel") == true -> "fisso"
            type?.startsWith("cell") == true -> "cellulare"
            type?.startsWith("vTel") == true -> "virtuale"
            type?.startsWith("green-phones") == true -> "numero verde"
            else -> ""
        },
        num = num
    )
}
