package app.navigation

import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import it.mivenia.android.geo.city.domain.model.City

/**
 * A data source for fetching and managing locality information.
 */
interface LocalityDataSource {
    /**
     * Saves a city to the data source.
     *
     * @param cityLoc the city to be saved
     */
    fun saveCity(cityLoc: City)

    /**
     * Finds a locality by its name.
     *
     * @param locality the name of the locality to find
     * @return the [CityName] containing city information
     */
    fun findLocalityByName(locality: String): CityName

    /**
     * Retrieves a place hierarchy by its ID.
     *
     * @param id the ID of the place to retrieve
     * @return the [CityHierarchy] for the place
     */
    fun getPlaceById(id: Long): CityHierarchy
}
