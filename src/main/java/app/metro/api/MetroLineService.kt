/*
 * Retrofit calls for metro lines: a raw fetch from a full URL, a versioned sync that returns a
 * sync payload, and a city polyline fetch.
 */
package app.metro.api

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MetroLineService {
  @GET
  @Headers("X-Mockay-Call-Id: metroLineGet")
  fun getMetroLine(@Url url: String): Call<ResponseBody>

  @GET("metro.json?fields=id,name,label,fkCity,i18n,activeMask")
  @Headers("X-Mockay-Call-Id: metroLineSync")
  fun syncMetroLines(
    @Query("fromVersion") fromVersion: String,
    @Query("toVersion") toVersion: String,
    @Query("nation") nation: String?,
  ): Call<SyncPayload>

  /**
   * Because baseUrl is encoded, its slashes are kept as they are. The segments join with no
   * separator, so baseUrl must end in a slash, e.g. "x/", "3" and "12" give "x/3/1/12".
   */
  @GET("{baseUrl}{version}/1/{idCity}")
  @Headers("X-Mockay-Call-Id: metroLineGetPolyline")
  fun getMetroPolyline(
    @Path("baseUrl", encoded = true) baseUrl: String,
    @Path("version") metroVersion: String,
    @Path("idCity") cityId: String,
    @Query("nation") nation: String?,
  ): Call<ResponseBody>
}
