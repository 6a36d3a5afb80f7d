/*
 * Local side of MapRepository, backed by a MapLocalSource. It reports the stored map's version as
 * the sync key and upserts downloaded maps, while upload and download throw
 * UnsupportedOperationException.
 */
package geo.map.data

import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.sync.model.SyncPayload
import logging.Log2 as Log
import okhttp3.ResponseBody
import retrofit2.Response
import mapsync.MapRepository

class MapSyncSource(private val localSource: MapLocalSource) : MapRepository {

    override fun getKey(): String? {
        // This is null when no enabled map row exists, because getMap skips disabled rows.
        return localSource.getMap()?.version
    }

    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun download(since: Long, until: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }

    override fun save(map: Maps) {
        // The lookup by idCartina ignores the disabled flag, so an existing disabled map is
        // updated rather than inserted again.
        val record = localSource.getMapById(map.idCartina)
        if (record != null) {
            Log.debug(TAG, "Updating map..")
            if (localSource.updateMap(map) == 0) {
                Log.warning(TAG, "Updated no records")
            }
        } else {
            Log.debug(TAG, "Inserting map..")
            if (localSource.insertMap(map) <= 0) {
                Log.logErrorWithCause(TAG, "Failed to insert record %s", null, map)
            }
        }
    }

    companion object {
        private const val TAG = "MapManager"
    }
}
