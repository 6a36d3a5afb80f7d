/*
 * Builds the zone list for a city from one joined query. Each returned row pairs an active zone
 * with at most one active microzone. Rows are grouped by zone id, and each zone is rebuilt from
 * its group's first row. Its valid microzones are then collected and sorted.
 */
package town

import app.db.SqlQuery
import app.zones.sync.ZoneListSource
import com.google.android.gms.internal.measurement.x0_2
import geo.zone.db.ZoneDao
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import zone.model.ZoneModel

class ZoneRepository(private val zoneDao: ZoneDao) : ZoneListSource {

    override fun findZonesByCity(cityId: String): List<ZoneModel> {
        // LEFT OUTER JOIN keeps zones without active microzones: the microzone activeMask condition
        // sits in the ON clause, so their microzone columns come back NULL. Only zones with
        // activeMask 1 are returned.
        val query =
            "SELECT Zone.fkComune AS idComune,Zone.nome AS zoneName,Zone.idMacrozona AS idZone,Zone.disabled AS isZoneDisabled,Zone.i18n AS zoneI18n,Zone.activeMask AS zoneActiveMask,Microzone.idMicrozona AS idMicrozone,Microzone.nome AS microzoneName,Microzone.disabled AS isMicrozoneDisabled,Microzone.activeMask AS microzoneActiveMask,Microzone.i18n AS microzoneI18n,Microzone.fkGeotools AS microzoneGeotools FROM Zone " +
                    "LEFT OUTER JOIN Microzone ON Zone.idMacrozona = Microzone.fkMacrozona AND Microzone.activeMask = 1 WHERE Zone.fkComune = ? " +
                    "AND Zone.activeMask = 1"

        // The city id is passed as a query argument for the single placeholder, not inserted into
        // the SQL text.
        val list = zoneDao.findZoneMicrozones(SqlQuery(query, arrayOf(cityId)))

        // groupBy keeps zones in first-seen order. For example, rows (zone 5, microzone 11 "A"),
        // (zone 5, microzone 12 "B") and (zone 6, NULL microzone) give two models: zone 5 with two
        // microzones, and zone 6 with an empty list because its NULL name fails the filter.
        return list.groupBy { it.idZone }
            .map { entry ->
                val firstZoneAndMicrozone = entry.value[0]
                val zone = Zone().apply {
                    idMacrozona = firstZoneAndMicrozone.idZone
                    nome = firstZoneAndMicrozone.zoneName
                        ?: "" // Just if the name is null, empty it.
                    fkComune = firstZoneAndMicrozone.idComune
                    isDisabled = firstZoneAndMicrozone.isZoneDisabled
                    i18n = firstZoneAndMicrozone.zoneI18n
                    activeMask = firstZoneAndMicrozone.zoneActiveMask
                }

                // Skip the microzones without an id or a name
                val microzones = entry.value
                    .filter { it.idMicrozone != 0L && !it.microzoneName.isNullOrEmpty() }
                    .map { zoneAndMicrozone ->
                        Microzone(
                            nome = zoneAndMicrozone.microzoneName,
                            idMicrozona = zoneAndMicrozone.idMicrozone,
                            fkMacrozona = zoneAndMicrozone.idZone,
                            fkComune = zoneAndMicrozone.idComune,
                            isDisabled = zoneAndMicrozone.isMicrozoneDisabled,
                            i18n = zoneAndMicrozone.microzoneI18n,
                            activeMask = zoneAndMicrozone.microzoneActiveMask,
                            fkGeotools = zoneAndMicrozone.microzoneGeotools
                        )
                    }.sortedWith(MicrozoneComparator())

                ZoneModel(macrozone = zone, microzones = microzones)
            }
            .toList()
    }

    /**
     * Order depends entirely on x0_2.g applied to the two fkGeotools values.
     */
    class MicrozoneComparator : Comparator<Microzone> {
        override fun compare(o1: Microzone, o2: Microzone): Int {
            return x0_2.g(o1.fkGeotools, o2.fkGeotools)
        }
    }
}
