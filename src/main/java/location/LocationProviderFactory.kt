package location

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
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
        return FusedLocationSource(if (playServicesMissing(context)) LocationStandIn.locationClient(context) else LocationServices.getFusedLocationProviderClient(context))
    }

    /**
     * Built from the same context as createLocationProvider, but as the settings client.
     */
    override fun createSettingsChecker(context: Context?): LocationSettingsChecker {
        return LocationSettingsChecker(if (playServicesMissing(context!!)) LocationStandIn.settingsClient() else LocationServices.getSettingsClient(context))
    }

    /**
     * The client is bound to the activity, unlike the Context variants.
     */
    override fun createLocationProviderForActivity(activity: FragmentActivity?): FusedLocationSource {
        return FusedLocationSource(if (playServicesMissing(activity!!)) LocationStandIn.locationClient(activity) else LocationServices.getFusedLocationProviderClient(activity))
    }

    /** Without Google Play services the clients never answer; the stand-in, which answers with the device's fix, is used instead. */
    private fun playServicesMissing(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS

    override fun setUp(context: Context, settings: RemoteSettings) {}

    override fun tearDown(context: Context) {}
}
