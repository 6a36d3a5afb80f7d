/*
 * Syncs Maps data by passing downloads and uploads to the remote source and saves through the
 * local repository.
 */
package mapsync

import okhttp3.ResponseBody
import retrofit2.Response
import app.db.GeoContext
import geo.map.data.MapRemoteSource
import geo.map.data.MapSyncSource
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

class MapManager(val repository: MapSyncSource, val remote: MapRemoteSource) : GeoManager<Maps>(), Keyed {

    /**
     * Re-read from repository.getKey on every access, with no caching.
     */
    override val name get() = repository.getKey()

    /**
     * Returns the remote response for the millisecond window unchanged; an IOException propagates
     * to the caller.
     */
    @Throws(IOException::class)
    override fun fetchSyncPayload(fromMillis: Long, toMillis: Long): Response<SyncPayload> =
        remote.download(fromMillis, toMillis)

    /**
     * A null item makes the cast throw before any save runs.
     */
    override fun onItemSaved(item: Maps?) {
        repository.save(item as Maps)
        repository.save(item!!)
    }

    @Throws(IOException::class)
    override fun postSyncPayload(payload: SyncPayload): Response<ResponseBody> =
        remote.upload(payload)

    /**
     * Fixed tag string that does not depend on the instance.
     */
    override val tag get() = "MapManager"

    override fun onCityUpdated(geoContext: GeoContext, city: City) {
        // Saved only if the city is also a Maps instance; a city is none, so nothing is saved.
        (city as Any as? Maps)?.let { repository.save(it) }
    }
}
