/*
 * Remote MetroLineSource that only does network sync through MetroLineService. The local storage
 * methods all throw UnsupportedOperationException.
 */
package metro

import app.metro.api.MetroLineService
import app.core2.CountryHelper
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import repository.MetroLineSource
import retrofit2.Response

/**
 * Handles the retrieving or the uploading of objects on remote data sources.
 */
class MetroLineRemoteSource(
    private val service: MetroLineService
) : MetroLineSource {

    override fun save(metroLine: MetroLine) {
        throw UnsupportedOperationException()
    }

    override fun findLine(id: Long): MetroLine? {
        throw UnsupportedOperationException()
    }

    override fun search(column: String, vararg args: String): List<String> {
        throw UnsupportedOperationException()
    }

    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        // execute() runs the Retrofit call synchronously on the calling thread and returns the
        // response as is, without checking its status.
        return service.getMetroLine(payload.url).execute()
    }

    override fun download(from: Long, to: Long): Response<SyncPayload> {
        // The version bounds go to the service as decimal strings along with the CountryHelper
        // value, so 12 and 30 become "12" and "30".
        return service.syncMetroLines(from.toString(), to.toString(), CountryHelper.getCommonConfigValue()).execute()
    }
}
