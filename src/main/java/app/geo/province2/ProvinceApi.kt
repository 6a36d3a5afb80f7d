/*
 * Retrofit endpoints for province data: a raw download from a full URL, and a versioned sync that
 * returns a SyncPayload limited to the selected fields.
 */
package app.geo.province2

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface ProvinceApi {

    @Headers("X-Mockay-Call-Id: provinceGet")
    @GET
    fun fetchProvinces(
        @Url url: String
    ): Call<ResponseBody>

    @Headers("X-Mockay-Call-Id: provinceSync")
    @GET("counties.json?fields=idProvincia,nome,fkRegione,prov_latitudine,prov_longitudine,disabled,i18n,active_mask")
    fun syncProvinces(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

}
