/*
 * Remote MetroStationSource that only does network sync through MetroStationService. save,
 * findStation and search all throw UnsupportedOperationException.
 */
package metro

import app.metro.api.MetroStationService
import app.core2.CountryHelper
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import repository.MetroStationSource
import retrofit2.Response

/**
 * Handles the retrieving or the uploading of objects on remote data sources.
 */
class MetroStationRemoteSource(
    private val service: MetroStationService
) : MetroStationSource {

    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        // execute() runs the Retrofit call synchronously on the calling thread and returns the
        // response as is, without checking its status.
        return service.getMetroStation(payload.url).execute()
    }

    override fun download(from: Long, to: Long): Response<SyncPayload> {
        // The version bounds are sent as decimal strings together with the CountryHelper value, so
        // 5 and 9 become "5" and "9".
        return service.syncMetroStations(from.toString(), to.toString(), CountryHelper.getCommonConfigValue()).execute()
    }

    override fun save(metroStation: MetroStation) {
        throw UnsupportedOperationException()
    }

    override fun findStation(idMetroStation: String): MetroStation? {
        throw UnsupportedOperationException()
    }

    override fun search(column: String, vararg args: String): List<String> {
        throw UnsupportedOperationException()
    }
}
