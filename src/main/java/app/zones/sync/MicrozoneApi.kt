/*
 * Pairs Retrofit calls that send or fetch a SyncPayload with local reads and writes of single
 * microzones.
 */
package app.zones.sync

import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Microzone
import okhttp3.ResponseBody
import retrofit2.Response

/** Microzones: stored and looked up locally, synced remotely. */
interface MicrozoneApi {
    fun format(selection: String, vararg args: String?): String
    fun uploadPayload(payload: SyncPayload): Response<ResponseBody>
    /**
     * The Response wrapper lets callers check the HTTP status before reading the payload.
     */
    fun fetchSyncPayload(from: Long, to: Long): Response<SyncPayload>
    fun getMicrozone(id: Long): Microzone?
    fun saveMicrozone(microzone: Microzone)
}
