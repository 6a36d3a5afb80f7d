/*
 * Data-access contract covering key lookup, windowed download, local save and upload of Maps sync
 * data.
 */
package mapsync

import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

interface MapRepository{
    fun getKey(): String?
    @Throws(IOException::class)
    fun download(fromMillis: Long, toMillis: Long): Response<SyncPayload>
    fun save(maps: Maps)
    @Throws(IOException::class)
    fun upload(payload: SyncPayload): Response<ResponseBody>
}
