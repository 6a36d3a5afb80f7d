package location

import j40.v_2
import location2.LocationSettingsRequest
import locationapi.LocationSettingsResult
import locationapi.LocationSettingsSource
import n40.b1_2
import n40.z0_2
import app.core2.k0_2
import velvera.asSingle
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient

class LocationSettingsChecker(
    private val client: SettingsClient
) : LocationSettingsSource {
    /**
     * Ignores the provider response and always returns a default LocationSettingsResult.
     */
    object SettingsResultMapper : (LocationSettingsResponse) -> LocationSettingsResult {
        override fun invoke(p1: LocationSettingsResponse): LocationSettingsResult {
            return LocationSettingsResult()
        }
    }

    override fun checkSettings(locationSettingsRequest: LocationSettingsRequest): v_2<LocationSettingsResult> {
        // Each config goes through the same mapping as location updates, so unsupported priorities
        // become 105 here too.
        val settingsRequest = com.google.android.gms.location.LocationSettingsRequest.Builder()
            .addAllLocationRequests(
                locationSettingsRequest.requests.map {
                    LocationRequestMapper.toLocationRequest(it)
                }
            )
            .setAlwaysShow(locationSettingsRequest.alwaysShow)
            .build()
        return v_2(
            b1_2(
                v_2(
                    z0_2(
                        asSingle(
                            client.checkLocationSettings(settingsRequest)
                        ),
                        SettingsResultMapper
                    )
                ),
                k0_2(10)
            )
        )
    }

}
