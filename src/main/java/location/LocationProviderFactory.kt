package location

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationServices
import location2.LocationServiceFactory

/**
 * Factory Method to instantiate [LocationSettingsChecker] and [FusedLocationSource]
 */
object LocationProviderFactory : LocationServiceFactory {
    /**
     * No activity is bound here; the second argument is null.
     */
    override fun createLocationProvider(context: Context): FusedLocationSource {
        return FusedLocationSource(LocationServices.getFusedLocationProviderClient(context))
    }

    /**
     * Built from the same arguments as createLocationProvider, but with a different client class.
     */
    override fun createSettingsChecker(context: Context?): LocationSettingsChecker {
        return LocationSettingsChecker(LocationServices.getSettingsClient(context!!))
    }

    /**
     * The activity is passed both as context and as the second argument, unlike the Context
     * variants.
     */
    override fun createLocationProviderForActivity(activity: FragmentActivity?): FusedLocationSource {
        return FusedLocationSource(LocationServices.getFusedLocationProviderClient(activity!!))
    }
}
