package app.core2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Checks of the location permission, for the screens that place the user on a map. */
object PermissionUtils {
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** False without a context. */
    fun isLocationGranted(context: Context?): Boolean = context != null && hasLocationPermission(context)

    /** Hands a presenter the context it checks permissions with. */
    interface ContextProvider {
        val context: Context?
    }
}
