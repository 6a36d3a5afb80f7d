package location

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationServices
import location2.LocationServiceFactory
import app.config2.RemoteSettings

/**
 * Factory Method to instantiate [LocationSettingsChecker] and [FusedLocationSource]
 */
object LocationProviderFactory : LocationServiceFactory {
    /**
     * No activity is bound here.
     */
    override fun createLocationProvider(context: Context): FusedLocationSource {
        return FusedLocationSource(LocationServices.getFusedLocationProviderClient(context))
    }

    /**
     * Built from the same context as createLocationProvider, but as the settings client.
     */
    override fun createSettingsChecker(context: Context?): LocationSettingsChecker {
        return LocationSettingsChecker(LocationServices.getSettingsClient(context!!))
    }

    /**
     * The client is bound to the activity, unlike the Context variants.
     */
    override fun createLocationProviderForActivity(activity: FragmentActivity?): FusedLocationSource {
        return FusedLocationSource(LocationServices.getFusedLocationProviderClient(activity!!))
    }

    override fun setUp(context: Context, settings: RemoteSettings) {}

    override fun tearDown(context: Context) {}
}
