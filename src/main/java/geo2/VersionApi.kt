/*
 * Declares one Retrofit GET to versions.json with action=lastVersion, sent with a fixed call-id
 * header.
 */
package geo2

import retrofit2.Call


import it.mivenia.android.geo.version.data.model.LastVersion
import retrofit2.http.GET
import retrofit2.http.Headers

interface VersionApi {

    @Headers("X-Mockay-Call-Id: getLastSylaTra")
    @GET("versions.json?action=lastVersion")
    fun getLastVersion(): Call<LastVersion>
}
