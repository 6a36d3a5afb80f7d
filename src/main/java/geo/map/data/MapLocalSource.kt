/*
 * Declares the Maps table reads and writes that MapDao implements.
 */
package geo.map.data

import it.mivenia.android.geo.maps.domain.model.Maps

interface MapLocalSource {

    fun getMap(): Maps?

    fun getMapById(id: Long): Maps?

    fun updateMap(map: Maps): Int

    fun insertMap(map: Maps): Long
}
