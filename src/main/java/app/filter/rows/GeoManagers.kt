package app.filter.rows

import geo.sync.CityCountrySyncAdapter
import app.city.CityManager
import app.geo.MetroRepository
import app.province.ProvinceDataSource
import town.MicrozoneSyncAdapter
import town.ZoneSyncAdapter

/**
 * Metro line and station managers share one type.
 */
data class GeoManagers(
    val cityManager: CityManager,
    val zoneManager: ZoneSyncAdapter,
    val microzoneManager: MicrozoneSyncAdapter,
    val provinceManager: ProvinceDataSource,
    val countryManager: CityCountrySyncAdapter,
    val metroLineManager: MetroRepository,
    val metroStationManager: MetroRepository
)
