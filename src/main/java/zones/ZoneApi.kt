/*
 * Retrofit calls for zones: a raw download from a full URL, a version-range sync with a fixed
 * field list, and a per-city polygon download built from path segments. Retrofit omits a null
 * nation query.
 */
package zones

import okhttp3.ResponseBody
import retrofit2.Call
import it.mivenia.android.geo.sync.model.SyncPayload
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ZoneApi {

    @GET
    @Headers("X-Mockay-Call-Id: zoneGet")
    fun fetchZone(@Url url: String): Call<ResponseBody>

    @GET("zones.json?fields=idMacrozona,nome,fkComune,i18n,disabled,activeMask")
    @Headers("X-Mockay-Call-Id: zoneSync")
    fun syncZones(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * polygonsType is inserted unescaped and joined directly to the version; for example, "zones/"
     * and "5" for city 42 give "zones/5/1/42".
     */
    @GET("{polygonsType}{version}/1/{idCity}")
    @Headers("X-Mockay-Call-Id: zoneGetPolygons")
    fun fetchZonePolygons(
        @Path(value = "polygonsType", encoded = true) polygonsType: String,
        @Path("version") zoneVersion: String,
        @Path("idCity") cityId: String,
        @Query("nation") nation: String?,
    ): Call<ResponseBody>
}
