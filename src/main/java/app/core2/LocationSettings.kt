package app.core2

import android.content.Context

/**
 * The device's location settings as the locality search reads them.
 */
object LocationSettings {

    /**
     * Gives the location permission checks the context they run in.
     */
    class LocationSettingsHelper(override val context: Context?) : PermissionUtils.ContextProvider
}
