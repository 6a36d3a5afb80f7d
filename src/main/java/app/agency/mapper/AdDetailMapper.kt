package app.agency.mapper

import agency.data.model.ObneVanDataResponse
import agency.data.model.PhoneData
import app.core2.capitalize
import app.core2.toValidUrl
import app.model.Agent2
import app.model.Location2
import app.model.Office
import app.model.Phone2
import app.model.ScheduleDay

object AdDetailMapper {

    /**
     * Only type "court" gives Office.Court, with courtName defaulting to empty; any other type,
     * null included, gives Office.Agency2, which carries no agencyId or courtName.
     */
    fun ObneVanDataResponse.toAdDetail(
        agencyId: String,
        courtName: String? = null
    ) = if (type == "court") {
        Office.Court(
            id = id.toString(),
            title = name,
            agencyId = agencyId,
            courtName = courtName.orEmpty(),
            description = description,
            webUrl = webUrl,
            keyUrl = keyUrl,
            isConstructor = isConstructor,
            address = geography?.address,
            agents = agents?.map {
                Agent2(
                    id = it.id,
                    name = it.name,
                    surname = it.surname,
                    gender = it.gender,
                    thumb = it.thumb
                )
            },
            logo = this.logo,
            location = geography?.geolocation?.let {
                // Reached only when geography and its geolocation are both present, so
                // municipality and province are read without null checks; otherwise location is
                // null.
                Location2(
                    latitude = it.latitude,
                    longitude= it.longitude,
                    city = geography.municipality.name,
                    province = geography.province.name
                )
            },
            partnership = this.partnership,
            contactInfo = contacts?.phones?.map {
                // Null phones leave contactInfo null rather than an empty list.
                it.toContactInfo()
            },
            realEstateCount = realEstateCount,
            realEstateSoldCount = realEstateSoldCount,
            timeContract = timeContract,
            urlLeadCrm = externalUrl.toValidUrl(),
            horaries = schedule?.map {
                ScheduleDay(
                    label = it.label.capitalize(),
                    periods = it.periods,
                    isOpen = it.isOpen,
                    isToday = it.isToday
                )
            }
        )
    } else {
        Office.Agency2(
            id = id.toString(),
            title = name,
            webUrl = webUrl,
            description = description,
            keyUrl = keyUrl,
            isConstructor = isConstructor,
            address = geography?.address,
            agents = agents?.map {
                Agent2(
                    id = it.id,
                    name = it.name,
                    surname = it.surname,
                    gender = it.gender,
                    thumb = it.thumb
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
            contactInfo = contacts?.phones?.map {
                it.toContactInfo()
            },
            realEstateCount = realEstateCount,
            realEstateSoldCount = realEstateSoldCount,
            timeContract = timeContract,
            urlLeadCrm = externalUrl.toValidUrl(),
            horaries = schedule?.map {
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
            // Branches are tried in order and startsWith is case-sensitive: "telefono" gives
            // "fisso", "vTel" gives "virtuale", and a null or unmatched type gives an empty label.
            type?.startsWith("tel") == true -> "fisso"
            type?.startsWith("cell") == true -> "cellulare"
            type?.startsWith("vTel") == true -> "virtuale"
            type?.startsWith("green-phones") == true -> "numero verde"
            else -> ""
        },
        number = num
    )
}
