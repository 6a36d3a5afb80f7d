/*
 * Declares a single Retrofit GET that fetches subway lines as a list of MetroCity.
 */
package app.metro.api

import geo.metro.MetroCity
import j40.j_2
import retrofit2.http.GET
import retrofit2.http.Headers

interface SubwayLinesService {
    @GET("b2c/v1/geography/subway-lines")
    @Headers("X-Mockay-Call-Id: getSubwayLines")
    fun fetchSubwayLines(): j_2<List<MetroCity>>
}
