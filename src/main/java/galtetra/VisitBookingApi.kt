package galtetra

import app.telviro.model.VisitDataResponse

import retrofit2.Call

import i40.f_2
import i40.k_2
import i40.s_2

interface VisitBookingApi {

    /**
     * idAgency is bound under the name agencyId, matching the placeholder in the path.
     */
    @f_2("b2c/v1/agencies/{agencyId}/visit-booking-info")
    @k_2("X-Mockay-Call-Id: getGalteTra")
    fun getVisitBookingInfo(@s_2("agencyId") idAgency: String): Call<VisitDataResponse>
}
