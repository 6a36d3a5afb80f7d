/*
 * Declares how metro lines are saved, looked up by Long id and synced. findLine may return null,
 * and upload and download return Retrofit responses whose success callers must check.
 */
package repository

import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Response

/** Metro lines: stored and searched locally, synced remotely. */
interface MetroLineSource {
    fun save(metroLine: MetroLine)
    fun findLine(id: Long): MetroLine?
    fun search(column: String, vararg args: String): List<String>
    fun upload(payload: SyncPayload): Response<ResponseBody>
    fun download(from: Long, to: Long): Response<SyncPayload>
}
