package repository

import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2
import retrofit2.Response

/** Metro stations: stored and searched locally, synced remotely. */
interface MetroStationSource {
    fun save(metroStation: MetroStation)
    fun findStation(idMetroStation: String): MetroStation?
    fun search(column: String, vararg args: String): List<String>
    fun upload(payload: SyncPayload): Response<c0_2>
    fun download(from: Long, to: Long): Response<SyncPayload>
}
