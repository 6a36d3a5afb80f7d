/*
 * Declares how metro stations are saved, looked up by a String id rather than a Long and synced.
 * findStation may return null, and upload and download return Retrofit responses whose success
 * callers must check.
 */
package repository

import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Response

/** Metro stations: stored and searched locally, synced remotely. */
interface MetroStationSource {
    fun save(metroStation: MetroStation)
    fun findStation(idMetroStation: String): MetroStation?
    fun search(column: String, vararg args: String): List<String>
    fun upload(payload: SyncPayload): Response<ResponseBody>
    fun download(from: Long, to: Long): Response<SyncPayload>
}
