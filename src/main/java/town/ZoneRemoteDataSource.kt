/*
 * Implements the network side of the zone API by running Retrofit calls synchronously on the
 * caller's thread. Methods that belong to the local store throw UnsupportedOperationException.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.core2.CountryHelper
import app.zones.sync.ZoneApi
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Zone
import java.io.IOException
import zones.ZoneApi as ZoneService

class ZoneRemoteDataSource(private val api: ZoneService) : ZoneApi {
    override fun format(selection: String, vararg args: String?): String {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun uploadPayload(payload: SyncPayload): ApiResponse2<EmptyResult> {
        // Calls the service's fetchZone with the payload's url and returns the raw Response.
        // execute blocks and throws IOException on transport failure, while HTTP errors arrive as
        // an unsuccessful Response.
        return api.fetchZone(payload.url).execute()
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload2(from: Long, to: Long): ApiResponse2<SyncPayload> {
        // Sends the range bounds as decimal strings, together with CountryHelper's common config
        // value.
        return api.syncZones(from.toString(), to.toString(), CountryHelper.getCommonConfigValue()).execute()
    }

    override fun saveZone(zone: Zone) {
        throw UnsupportedOperationException()
    }

    override fun getZone(id: Long): Zone? {
        throw UnsupportedOperationException()
    }
}
