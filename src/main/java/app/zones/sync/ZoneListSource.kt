package app.zones.sync

import zone.model.ZoneModel

/** The zones of a city, each with its microzones. */
interface ZoneListSource {
    fun findZonesByCity(cityId: String): List<ZoneModel>
}
