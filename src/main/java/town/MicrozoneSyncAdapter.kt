/*
 * Plugs microzones into the GeoManager sync flow by forwarding each duty to one of two
 * MicrozoneApi sources. Name lookups and saves go to localSource, and payload upload and fetch go
 * to remoteSource. With the data sources above, swapping the constructor arguments sends every
 * call to a method that throws UnsupportedOperationException.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.db.GeoContext
import app.navigation.StringCombiner
import app.zones.sync.MicrozoneApi
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Microzone
import java.io.IOException

class MicrozoneSyncAdapter(
    private val localSource: MicrozoneApi,
    private val remoteSource: MicrozoneApi
) : GeoManager<Microzone>(), StringCombiner {

    /**
     * Matches the "MicrozoneManager" tag used in the local data source's log calls.
     */
    override val tag: String = NAME

    override fun combine(selection: String, zone: String): String {
        // The zone string becomes the single bind argument for the selection's placeholder.
        return localSource.format(selection, zone)
    }

    /**
     * Saves the City only if it is a Microzone; a city is none, so nothing is saved for it.
     */
    override fun onCityUpdated(geoContext: GeoContext, city: City) {
        (city as Any as? Microzone)?.let { localSource.saveMicrozone(it) }
    }

    override fun onItemSaved(entity: Microzone?) {
        // The cast throws if entity is null, so callers must pass a saved entity.
        localSource.saveMicrozone(entity as Microzone)
    }

    @Throws(IOException::class)
    override fun postSyncPayload(payload: SyncPayload): ApiResponse2<EmptyResult> {
        return remoteSource.uploadPayload(payload)
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload(start: Long, end: Long): ApiResponse2<SyncPayload> {
        return remoteSource.fetchSyncPayload(start, end)
    }

    private companion object {
        const val NAME = "MicrozoneManager"
    }
}
