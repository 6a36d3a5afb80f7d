package renlefen

import i40.f_2
import i40.k_2
import i40.t_2
import it.mivenia.android.mobileservices.maps.model.LngLat
import j40.j_2
import kotlinx.serialization.json.JsonElement

/** Service to calculate isochrone */
interface IsochroneApi {
    /**
     * The location, range, transportation and simplify values are sent as given, with no checks
     * here; simplify may be null.
     */
    @f_2("b2c/v1/geography/isocrone")
    @k_2("X-Mockay-Call-Id: renlefen")
    fun fetchIsochrone(
        @t_2("locations") location: LngLat,
        @t_2("range") range: Int,
        @t_2("transportation") transportation: String,
        @t_2("simplify") simplify: Float?,
    ): j_2<JsonElement>
}
