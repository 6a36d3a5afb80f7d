package repository.sync

import j40.j_2
import metro2.MetroModel

/** The metro lines of a city with their stations, as a stream. */
interface StationSearchCache {
    fun searchStations(cityId: String): j_2<List<MetroModel>>
}
