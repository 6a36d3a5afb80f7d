/*
 * Plugs zones into the GeoManager sync flow by forwarding each duty to one of two ZoneApi sources.
 * Name lookups and saves go to localSource, and payload upload and fetch go to remoteSource. With
 * the data sources above, swapping the constructor arguments sends every call to a method that
 * throws UnsupportedOperationException.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.db.GeoContext
import app.navigation.StringCombiner
import app.zones.sync.ZoneApi
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Zone
import java.io.IOException

class ZoneSyncAdapter(private val localSource: ZoneApi, private val remoteSource: ZoneApi) :
    GeoManager<Zone>(), StringCombiner {

    override val tag: String = NAME

    override fun combine(selection: String, zone: String): String {
        // The zone string becomes the single bind argument for the selection's placeholder.
        return localSource.format(selection, zone)
    }

    /**
     * Saves the City only if it is a Zone; a city is none, so nothing is saved for it.
     */
    override fun onCityUpdated(geoContext: GeoContext, city: City) {
        (city as Any as? Zone)?.let { localSource.saveZone(it) }
    }

    override fun onItemSaved(entity: Zone?) {
        // The cast throws if entity is null, so callers must pass a saved entity.
        localSource.saveZone(entity as Zone)
    }

    @Throws(IOException::class)
    override fun postSyncPayload(payload: SyncPayload): ApiResponse2<EmptyResult> {
        // On the remote source, the upload is a call to the service's fetchZone with the payload's
        // url.
        return remoteSource.uploadPayload(payload)
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload(start: Long, end: Long): ApiResponse2<SyncPayload> {
        // Maps GeoManager's fetchSyncPayload onto the ZoneApi method named fetchSyncPayload2.
        return remoteSource.fetchSyncPayload2(start, end)
    }

    private companion object {
        const val NAME = "ZoneManager"
    }
}
