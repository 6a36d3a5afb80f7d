/*
 * Retrofit declarations for map sync. syncMaps fetches a SyncPayload for a version range and
 * nation with a fixed field list. getMapByUrl fetches a raw body from a full URL. Each call sends
 * its own fixed call-id header.
 */
package app.maps.api

import okhttp3.ResponseBody
import retrofit2.Call
import it.mivenia.android.geo.sync.model.SyncPayload
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface MapsService {

    @Headers("X-Mockay-Call-Id: mapSync")
    @GET("maps.json?fields=idCartina,disabled,version,type")
    fun syncMaps(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String
    ): Call<SyncPayload>

    @Headers("X-Mockay-Call-Id: mapGet")
    @GET
    fun getMapByUrl(
        @Url url: String
    ): Call<ResponseBody>
}
