package repository

import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2
import retrofit2.Response

/** Metro lines: stored and searched locally, synced remotely. */
interface MetroLineSource {
    fun save(metroLine: MetroLine)
    fun findLine(id: Long): MetroLine?
    fun search(column: String, vararg args: String): List<String>
    fun upload(payload: SyncPayload): Response<c0_2>
    fun download(from: Long, to: Long): Response<SyncPayload>
}
