/*
 * Adapts a FusedLocationProviderClient to the LocationProvider interface. getLastLocation runs the
 * client's last-location task on the RxJava IO scheduler and carries its value, error or empty
 * completion back through atomic references and a latch. Each update callback is wrapped in a
 * LocationCallbackAdapter, which is kept in the shared LocationCallbackRegistry under the
 * callback's hash code so that removal finds the same adapter instance the client was given.
 */
package location

import android.location.Location
import android.os.Looper
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.tasks.Tasks as m_2
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import location2.LocationProvider
import location2.LocationRequestConfig
import locationupdates.LocationUpdatesCallback
import com.google.android.gms.location.FusedLocationProviderClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class FusedLocationSource(private val client: FusedLocationProviderClient) : LocationProvider {
    /**
     * Returns the last known location, waiting at most 200 ms for it, blocking the caller
     * until the lookup is done. Returns null if no location is available.
     */
    override fun getLastLocation(): Location? {
        // Tasks.await throws a TimeoutException if the task has not finished within 200 ms, and it
        // must not run on the main thread, which is why it is subscribed on the IO scheduler
        // below.
        val lastLocation: () -> Location? = {
            m_2.await(
                client.lastLocation,
                200L,
                TimeUnit.MILLISECONDS
            )
        }
        // A null location completes the request empty.
        val obs = Maybe.fromCallable { lastLocation() }
        val ref = AtomicReference<Location?>()
        val throwableRef = AtomicReference<Throwable>()
        val latch = CountDownLatch(1)
        // Each of the three outcomes counts the latch down once: success stores the location,
        // error stores the throwable, and empty completion leaves ref null.
        val disposable = obs.subscribeOn(Schedulers.io()).subscribe(
            { ref.set(it); latch.countDown() },
            { throwableRef.set(it); latch.countDown() },
            { latch.countDown() }
        )
        x0_2.c(latch, disposable)
        throwableRef.get()?.run {
            // Unchecked throwables are rethrown unchanged; checked ones, such as the
            // TimeoutException or ExecutionException from Tasks.await, are wrapped in a
            // RuntimeException.
            when (this) {
                is RuntimeException -> throw this
                is Error -> throw this
                else -> throw RuntimeException(this)
            }
        }
        return ref.get()
    }

    /**
     * Requests location updates.
     *
     */
    override fun requestLocationUpdates(
        locationRequest: LocationRequestConfig,
        locationCallback: LocationUpdatesCallback,
        looper: Looper?,
        onFailure: (Exception) -> Unit
    ) {
        // A callback whose hash code is already registered is ignored, so repeated requests
        // neither create a second adapter nor start a second request.
        if (LocationCallbackRegistry.callbacks[locationCallback.hashCode()] === null) {
            val p = LocationCallbackAdapter(locationCallback)
            if (LocationCallbackRegistry.callbacks.indexOfKey(locationCallback.hashCode()) < 0) {
                LocationCallbackRegistry.callbacks.append(locationCallback.hashCode(), p)
            }
            client.requestLocationUpdates(
                LocationRequestMapper.toLocationRequest(locationRequest),
                p, looper
            ).addOnFailureListener(onFailure)
        }
    }

    override fun removeLocationUpdates(locationCallback: LocationUpdatesCallback) {
        val p = LocationCallbackRegistry.callbacks[locationCallback.hashCode()]
        if (p != null) {
            LocationCallbackRegistry.callbacks.remove(locationCallback.hashCode())
        }
        if (p != null) {
            client.removeLocationUpdates(p)
        }
    }
}
