/*
 * Creates fused location sources, either from an activity or from a context, and location settings
 * checkers. It also extends ModuleInitializer.
 */
package location2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import location.FusedLocationSource
import app.core.ModuleInitializer

interface LocationServiceFactory : ModuleInitializer {
    /**
     * The activity may be null.
     */
    fun createLocationProviderForActivity(activity: FragmentActivity?): FusedLocationSource
    fun createLocationProvider(context: Context): FusedLocationSource
    fun createSettingsChecker(context: Context?): LocationSettingsChecker
}
