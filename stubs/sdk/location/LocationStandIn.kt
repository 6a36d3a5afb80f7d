/*
 * Stand-in for Google Play services' fused location client and location settings client, used where
 * Play services are missing (as under Robolectric). It answers with the device's own fix, the one
 * Android's LocationManager holds for its GPS provider (set as a device's fix would be): the last
 * location is that fix, location updates start with it and go on with each fix the manager reports,
 * and the location settings check is always satisfied.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

@SuppressLint("MissingPermission")
object LocationStandIn {

    /** The fused location client: getLastLocation, requestLocationUpdates(request, callback, looper), removeLocationUpdates(callback). */
    fun locationClient(context: Context): FusedLocationProviderClient {
        val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listeners = HashMap<LocationCallback, LocationListener>()
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                "requestLocationUpdates" -> {
                    val callback = args[1] as LocationCallback
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    val looper = args[2] as Looper? ?: Looper.getMainLooper()
                    manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { fix ->
                        Handler(looper).post { if (listeners[callback] === listener) listener.onLocationChanged(fix) }
                    }
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, looper)
                    Tasks.forResult<Void>(null)
                }
                "removeLocationUpdates" -> {
                    listeners.remove(args[0])?.let { manager.removeUpdates(it) }
                    Tasks.forResult<Void>(null)
                }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> null
            }
        } as FusedLocationProviderClient
    }

    /** The settings client: checkLocationSettings, always satisfied. */
    fun settingsClient(): SettingsClient =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "checkLocationSettings" -> Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> null
            }
        } as SettingsClient
}
