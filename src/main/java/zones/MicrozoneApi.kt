/*
 * Retrofit calls for microzones: a raw-body download from a caller-supplied URL, and a
 * version-range sync that requests a fixed field list, filtered by nation when one is given.
 */
package zones

import okhttp3.ResponseBody
import retrofit2.Call
import it.mivenia.android.geo.sync.model.SyncPayload
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface MicrozoneApi {

    @GET
    @Headers("X-Mockay-Call-Id: microzoneGet")
    fun fetchMicrozone(@Url url: String): Call<ResponseBody>

    @GET("microzones.json?fields=idMicrozona,nome,fkComune,fkMacrozona,i18n,disabled,activeMask")
    @Headers("X-Mockay-Call-Id: microzoneSync")
    fun syncMicrozones(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>
}
