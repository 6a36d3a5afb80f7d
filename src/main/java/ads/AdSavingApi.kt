/*
 * Adds or removes a property id in the user's saved and hidden lists over Retrofit. PUT adds the
 * id under the saved or hidden path, and DELETE on the same path removes it. Each result is typed
 * as Unit, so no response body is mapped to a model.
 */
package ads

import kotlin.Unit as x_2
import j40.j_2
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.PUT

interface AdSavingApi {

    @Headers("X-Mockay-Call-Id: saveAd")
    @PUT("b2c/v1/users/properties/saved/{propertyId}")
    fun saveAd(@Path("propertyId") adId: String): j_2<x_2>

    @Headers("X-Mockay-Call-Id: hideAd")
    @PUT("b2c/v1/users/properties/hidden/{propertyId}")
    fun hideAd(@Path("propertyId") adId: String): j_2<x_2>

    @DELETE("b2c/v1/users/properties/saved/{propertyId}")
    @Headers("X-Mockay-Call-Id: unsaveAd")
    fun unsaveAd(@Path("propertyId") adId: String): j_2<x_2>

    @DELETE("b2c/v1/users/properties/hidden/{propertyId}")
    @Headers("X-Mockay-Call-Id: unhideAd")
    fun unhideAd(@Path("propertyId") adId: String): j_2<x_2>
}
