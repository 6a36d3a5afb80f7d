package app.city.api

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/** The cities' geography sync, as the other sync services ask it. */
interface CityService {
    /**
     * The caller passes the full address, which replaces the base URL.
     */
    @GET
    @Headers("X-Mockay-Call-Id: cityGet")
    fun getCitiesByUrl(@Url url: String): Call<ResponseBody>

    /**
     * fields names the city attributes returned; fromVersion and toVersion bound the sync range.
     */
    @GET("cities.json")
    @Headers("X-Mockay-Call-Id: citySync")
    fun syncCities(
        @Query("fields") fields: String,
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?,
    ): Call<SyncPayload>
}
