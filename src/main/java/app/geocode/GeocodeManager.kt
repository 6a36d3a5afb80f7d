/*
 * Wraps one Android Geocoder built from the application context and hands it, with caller-given
 * bounds, to each new GeocoderAddressSource.
 */
package app.geocode

import android.app.Application
import android.location.Geocoder
import geocoding.GeoBounds
import geocoding.GeocoderAddressSource

class GeocodeManager(context: Application) {
    private val geocoder = Geocoder(context)

    fun createSource(bounds: GeoBounds): GeocoderAddressSource {
        return GeocoderAddressSource(geocoder, bounds)
    }
}
