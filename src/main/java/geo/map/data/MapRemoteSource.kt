/*
 * Network side of MapRepository: it uploads and downloads through MapsService by blocking on
 * execute(), while getKey and save throw UnsupportedOperationException and MapSyncSource covers
 * those two.
 */
package geo.map.data

import app.maps.api.MapsService
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException
import mapsync.MapRepository

class MapRemoteSource(
    private val api: MapsService,
    private val key: String,
) : MapRepository {

    override fun getKey(): String? {
        throw UnsupportedOperationException()
    }

    // Calls are executed synchronously on the caller's thread
    @Throws(IOException::class)
    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        // Only payload.url is sent; the rest of the payload is not used.
        return api.getMapByUrl(payload.url).execute()
    }

    @Throws(IOException::class)
    override fun download(since: Long, until: Long): Response<SyncPayload> {
        // The timestamps go out as decimal strings, so since = 1500 becomes "1500", together with
        // the key passed to the constructor.
        return api.syncMaps(since.toString(), until.toString(), key).execute()
    }

    override fun save(map: Maps) {
        throw UnsupportedOperationException()
    }
}
