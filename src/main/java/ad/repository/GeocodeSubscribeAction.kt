/*
 * Runs one of three blocking lookups inside an emitter callback, chosen by kind: a user's ads from
 * the local data source, reverse geocoding of a coordinate, or forward geocoding of a text query.
 * The two constructor arguments are cast to the types each branch needs, so callers must pass them
 * in the order that matches kind. Geocoder IOExceptions are passed to the emitter's onError rather
 * than thrown.
 */
package ad.repository

import android.location.Address
import app.geocoder2.GeocoderService
import geocoding.GeocoderAddressSource
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.User
import java.io.IOException

class GeocodeSubscribeAction(val kind: Int, val arg1: Any?, val arg2: Any?) : j40.j_2.a_2 {
    override fun c(value: Any?) {
        when(kind) {
            0 -> {
                val repository = arg1 as AdDiskRepository
                val adr = arg2 as User
                val emitter = value as j40.y_2<Any?>
                emitter.g()
                // Kind 0 calls g before fetching and b after handing over the ads; the two
                // geocoding branches do not call g.
                emitter.d(repository.localDataSource.getUserAds(adr))
                emitter.b()
            }

            1 -> {
                val geocoderService = arg1 as GeocoderService
                val adr = arg2 as LatLng
                val emitter = value as j40.y_2<Address?>
                try {
                    // Asks for at most one result; a null or empty list hands null to d instead of
                    // an address.
                    val addresses = geocoderService.geocoder.getFromLocation(adr.latitude, adr.longitude, 1)
                    emitter.d(if(addresses != null && !addresses.isEmpty()) addresses[0] else null)
                    emitter.b()
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }

            else -> {
                val addressSource = arg1 as GeocoderAddressSource
                val query = arg2 as String
                val emitter = value as j40.y_2<List<Address?>?>
                try {
                    val fallback = addressSource.fallback
                    var addresses: List<Address?>?
                    // A bound of 360.0 is out of range and means the bounds are not set
                    if(fallback == null || fallback!!.minLatitude == 360.0 || fallback!!.minLongitude == 360.0 || fallback!!.maxLatitude == 360.0 || fallback!!.maxLongitude == 360.0) {
                        addresses = addressSource.geocoder.getFromLocationName(query, 5)
                    } else {
                        // Limits matches to the rectangle between the fallback's minimum and
                        // maximum corners; both calls ask for at most five addresses.
                        addresses = addressSource.geocoder
                            .getFromLocationName(query, 5, fallback!!.minLatitude, fallback!!.minLongitude, fallback!!.maxLatitude, fallback!!.maxLongitude)
                    }
                    emitter.d(addresses)
                    emitter.b()
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }
        }
    }
}
