package location

import bb.j_2
import j.w_2
import j40.v_2
import location2.LocationSettingsRequest
import locationapi.LocationSettingsResult
import locationapi.LocationSettingsSource
import n40.b1_2
import n40.z0_2
import app.core2.k0_2
import velvera.asSingle
import yb.e_2
import yb.f_2
import yb.i_2

class LocationSettingsChecker(
    private val client: i_2
) : LocationSettingsSource {
    /**
     * Ignores the provider response and always returns a default LocationSettingsResult.
     */
    object SettingsResultMapper : (f_2) -> LocationSettingsResult {
        override fun invoke(p1: f_2): LocationSettingsResult {
            return LocationSettingsResult()
        }
    }

    override fun checkSettings(locationSettingsRequest: LocationSettingsRequest): v_2<LocationSettingsResult> {
        // Each config goes through the same mapping as location updates, so unsupported priorities
        // become 105 here too.
        val settingsRequest = e_2(
            locationSettingsRequest.requests.map {
                LocationRequestMapper.toLocationRequest(it)
            },
            locationSettingsRequest.alwaysShow,
            false
        )
        // Builds the settings check call by hand and runs it as a read on the settings client
        val builder = j_2.a()
        builder.a = w_2(settingsRequest, 5)
        builder.d = 2426
        // The cast throws ClassCastException for any other i_2; LocationProviderFactory always
        // passes a tb.i_2.
        return v_2(
            b1_2(
                v_2(
                    z0_2(
                        asSingle(
                            (client as tb.i_2).g(0, builder.a())
                        ),
                        SettingsResultMapper
                    )
                ),
                k0_2(10)
            )
        )
    }

}
