/*
 * Turns location updates into a channel of UserLocation values. collect must run inside a producer
 * scope, such as a callbackFlow. It starts updates on the main looper, sends each fix into the
 * channel and suspends until the channel closes. Then it removes its callback. If the request
 * fails, the channel is closed with that error.
 */
package app.search.locality

import android.os.Looper
import app.locality.search3.UserLocation
import location2.LocationRequestConfig
import location2.LocationSupplier as LocationResult
import locationupdates.LocationUpdatesCallback as LocationCallback
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LocationUpdatesCollector(private val clientWrapper: LocationClientWrapper) {
    suspend fun collect(channel: ProducerScope<UserLocation>) {
        // Asks for an update every 10 seconds, so 10 becomes 10000 ms.
        val req = LocationRequestConfig().apply {
            priority = 100
            intervalMillis = TimeUnit.SECONDS.toMillis(10)
        }
        // the result is not applied to the request
        TimeUnit.SECONDS.toMillis(2)

        clientWrapper.client.apply {
            val cb = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // A result without a location is skipped, and nothing is sent for it.
                    result.location?.let {
                        val uLoc = UserLocation(it.latitude, it.longitude, it.bearing)
                        // trySend does not suspend. A value it cannot deliver, for example after
                        // the channel has closed, is dropped.
                        channel.trySend(uLoc)
                    }
                }
            }
            requestLocationUpdates(req, cb, Looper.getMainLooper()) {
                channel.close(it)
            }
            // Suspends until the collector closes the channel. Only then is the callback removed,
            // so updates stop when collection ends.
            channel.awaitClose {
                removeLocationUpdates(cb)
            }
        }
    }
}
