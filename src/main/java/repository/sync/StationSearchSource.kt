package repository.sync

import metro2.MetroModel

/** The metro lines of a city, each with its enabled stations. */
interface StationSearchSource {
    fun searchStations(cityId: String): List<MetroModel>
}
