package app.filter.rows

import geo.sync.CityCountrySyncAdapter
import app.city.CityManager
import app.navigation.SearchStore as MetroRepository
import app.province.ProvinceDataSource
import town.ZoneSyncAdapter

/**
 * Zone and microzone managers share one type, as do metro line and station managers.
 */
data class GeoManagers(
    val cityManager: CityManager,
    val zoneManager: ZoneSyncAdapter,
    val microzoneManager: ZoneSyncAdapter,
    val provinceManager: ProvinceDataSource,
    val countryManager: CityCountrySyncAdapter,
    val metroLineManager: MetroRepository,
    val metroStationManager: MetroRepository
)
