/*
 * Implements the network side of the microzone API by running Retrofit calls synchronously on the
 * caller's thread. Methods that belong to the local store throw UnsupportedOperationException.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.core2.CountryHelper
import app.zones.sync.MicrozoneApi
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Microzone
import java.io.IOException
import zones.MicrozoneApi as MicrozoneService

class MicrozoneRemoteDataSource(private val api: MicrozoneService) : MicrozoneApi {
    override fun format(selection: String, vararg args: String?): String {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun uploadPayload(payload: SyncPayload): ApiResponse2<EmptyResult> {
        // Calls the service's fetchMicrozone with the payload's url and returns the raw Response.
        // execute blocks and throws IOException on transport failure, while HTTP errors come back
        // as an unsuccessful Response.
        return api.fetchMicrozone(payload.url).execute()
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload(from: Long, to: Long): ApiResponse2<SyncPayload> {
        // Sends the range bounds as decimal strings, together with CountryHelper's common config
        // value.
        return api.syncMicrozones(from.toString(), to.toString(), CountryHelper.getCommonConfigValue()).execute()
    }

    override fun getMicrozone(id: Long): Microzone? {
        throw UnsupportedOperationException()
    }

    override fun saveMicrozone(microzone: Microzone) {
        throw UnsupportedOperationException()
    }
}
