/*
 * Same shape as the microzone contract, but for zones: payload upload and range fetch over
 * Retrofit, plus local save and lookup by id.
 */
package app.zones.sync

import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Zone
import okhttp3.ResponseBody
import retrofit2.Response

/** Zones: stored and looked up locally, synced remotely. */
interface ZoneApi {
    fun format(selection: String, vararg args: String?): String
    fun uploadPayload(payload: SyncPayload): Response<ResponseBody>
    fun fetchSyncPayload2(from: Long, to: Long): Response<SyncPayload>
    fun saveZone(zone: Zone)
    /**
     * Declared nullable, so callers must handle a null zone.
     */
    fun getZone(id: Long): Zone?
}
