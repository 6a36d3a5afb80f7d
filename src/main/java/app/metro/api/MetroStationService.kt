/*
 * Retrofit calls for metro stations: a raw fetch from a URL given on each call, and a sync between
 * two versions that asks for a fixed list of fields. A null nation leaves that parameter out of
 * the query.
 */
package app.metro.api

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface MetroStationService {
  @GET
  @Headers("X-Mockay-Call-Id: metroStationGet")
  fun getMetroStation(@Url url: String): Call<ResponseBody>

  @GET("metrostations.json?fields=id,name,latitude,longitude,enabled,fkMetro,stopNumber,i18n,activeMask")
  @Headers("X-Mockay-Call-Id: metroStationSync")
  fun syncMetroStations(
    @Query("fromVersion") fromVersion: String,
    @Query("toVersion") toVersion: String,
    @Query("nation") nation: String?,
  ): Call<SyncPayload>
}
