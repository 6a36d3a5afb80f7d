/*
 * Retrofit declaration of one form-encoded POST that sends the url as a form field, with the
 * answer typed as ApiResponse<String>.
 */
package app.torrerix

import it.mivenia.android.data.network.ApiResponse
import j40.j_2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Resolves the given url through mobile.json with serviceAction=resolveurl.
 */
interface UrlResolverApi {

    /**
     * This fixed header is sent with every call of this method.
     */
    @Headers("X-Mockay-Call-Id: torreRix")
    @POST("mobile.json?serviceAction=resolveurl")
    @FormUrlEncoded
    fun resolveUrl(@Field("url")url: String): j_2<ApiResponse<String>>
}
