/*
 * Checks through the Play services SettingsClient whether the device's location settings satisfy a
 * set of location requests. Each abstract request is mapped to a GMS LocationRequest and bundled
 * with the alwaysShow flag, and the resulting task becomes an RxJava 1 Single. Failures that are
 * Play services ApiExceptions are wrapped, and the resolvable subclass is tested first so that it
 * gets its own wrapper.
 */
package location

import j40.v_2
import location2.LocationSettingsRequest
import locationservices.LocationSettingsResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import it.mivenia.android.mobileservices.common.google.GoogleApiExceptionWrapper
import it.mivenia.android.mobileservices.common.google.GoogleResolvableApiExceptionWrapper
import velvera.asSingle
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient

class LocationSettingsChecker(
    private val client: SettingsClient
) : location2.LocationSettingsChecker {
    /**
     * The response's contents are dropped, so any successful check yields an empty
     * LocationSettingsResult.
     */
    object SettingsResultMapper : (LocationSettingsResponse) -> LocationSettingsResult {
        override fun invoke(p1: LocationSettingsResponse): LocationSettingsResult {
            return LocationSettingsResult()
        }
    }

    override fun checkSettings(locationSettingsRequest: LocationSettingsRequest): v_2<LocationSettingsResult> {
        val settingsRequest = com.google.android.gms.location.LocationSettingsRequest.Builder()
            .addAllLocationRequests(
                locationSettingsRequest.requests.map {
                    LocationRequestMapper.toLocationRequest(it)
                }
            )
            .setAlwaysShow(locationSettingsRequest.alwaysShow)
            .build()
        // Play services' failures are wrapped so that callers can read their request code and
        // resolution.
        val single = client.checkLocationSettings(settingsRequest).asSingle()
            .map(SettingsResultMapper)
            .onErrorResumeNext { error ->
                rx.Single.error(
                    when (error) {
                        is ResolvableApiException -> GoogleResolvableApiExceptionWrapper(error)
                        is ApiException -> GoogleApiExceptionWrapper(error)
                        else -> error
                    }
                )
            }
        // The settings check has already been sent to the client above; each subscriber to the
        // returned value is subscribed to that same single.
        return v_2(rx.Single.OnSubscribe { single.subscribe(it) })
    }

}
