/*
 * Declares the City data operations: single-city lookups by id, an active-city list, a
 * caller-built query, an insert and a province-region-country lookup.
 */
package app.city.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.geo.hierarchy.CityHierarchy
import it.mivenia.android.geo.city.domain.model.City

interface CityDao {

    fun findById(id: Long): City?

    fun queryCities(query: SimpleSQLiteQuery): ArrayList<City>

    fun insertCity(city: City): Long

    fun findActiveById(id: Long): City?

    fun getActiveCities(): ArrayList<City>

    fun getCityLocation(id: Long): CityHierarchy?
}
