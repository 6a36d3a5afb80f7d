/*
 * Callbacks for sync results: a saved item and a city updated in a database.
 */
package geo.sync2

import androidx.sqlite.db.SupportSQLiteDatabase
import it.mivenia.android.geo.city.domain.model.City

interface GeoSyncListener<E> {
    fun onItemSaved(data: E)

    fun onCityUpdated(geoContext: SupportSQLiteDatabase, city: City)
}
