package mapsync

import e40.d0_2
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException
import m30.c0_2

interface MapRepository{
    fun getKey(): String?
    /**
     * Both network calls may throw IOException; save declares no checked exception.
     */
    @Throws(IOException::class)
    fun download(fromMillis: Long, toMillis: Long): d0_2<SyncPayload>
    fun save(maps: Maps)
    @Throws(IOException::class)
    fun upload(payload: SyncPayload): d0_2<c0_2>
}
