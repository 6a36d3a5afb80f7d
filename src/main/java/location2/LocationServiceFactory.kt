package location2

import android.content.Context
import androidx.fragment.app.t_2
import location.FusedLocationSource
import locationservices.LocationSettingsClient
import app.core.ModuleInitializer

/**
 * Builds location and settings clients bound either to a fragment or to a plain Context.
 */
interface LocationServiceFactory : ModuleInitializer {
    fun createFragmentLocationClient(fragment: t_2): FusedLocationSource
    fun createLocationClient(context: Context): FusedLocationSource
    fun createSettingsClient(context: Context): LocationSettingsClient
}
