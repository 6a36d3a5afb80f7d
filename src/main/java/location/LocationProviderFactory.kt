package location

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationServices
import location2.LocationServiceFactory
import tb.f_2
import tb.i_2

/**
 * Factory Method to instantiate [LocationSettingsChecker] and [FusedLocationSource]
 */
object LocationProviderFactory : LocationServiceFactory {
    /**
     * No activity is bound here; the second argument is null.
     */
    override fun createLocationProvider(context: Context): FusedLocationSource {
        LocationServices.a
        return FusedLocationSource(f_2(context, null, f_2.k, ab.a_2.c_2.a0, ab.c_2.a_2.c))
    }

    /**
     * Built from the same arguments as createLocationProvider, but with a different client class.
     */
    override fun createSettingsChecker(context: Context?): LocationSettingsChecker {
        LocationServices.a
        return LocationSettingsChecker(i_2(context, null, f_2.k, ab.a_2.c_2.a0, ab.c_2.a_2.c))
    }

    /**
     * The activity is passed both as context and as the second argument, unlike the Context
     * variants.
     */
    override fun createLocationProviderForActivity(activity: FragmentActivity?): FusedLocationSource {
        LocationServices.a
        return FusedLocationSource(f_2(activity, activity, f_2.k, ab.a_2.c_2.a0, ab.c_2.a_2.c))
    }
}
