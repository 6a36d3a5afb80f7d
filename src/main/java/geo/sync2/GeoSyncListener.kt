package geo.sync2

import g5.b_2
import it.mivenia.android.geo.city.domain.model.City

/**
 * Callbacks for a saved sync item and for an updated city.
 */
interface GeoSyncListener<E> {
    fun onItemSaved(data: E)

    fun onCityUpdated(geoContext: b_2, city: City)
}
