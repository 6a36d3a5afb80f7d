/*
 * Builds services from a Context on each call and caches nothing, so every preferences call makes
 * a new AppPreferences.
 */
package appinjection

import android.content.Context
import android.net.ConnectivityManager
import app.settings.AppPreferences

/**
 * Builds app-wide services.
 */
object AppInjector {
    /**
     * The as? cast yields null instead of throwing when the service is absent or not a
     * ConnectivityManager.
     */
    fun connectivity(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun preferences(context: Context): AppPreferences = AppPreferences(context)
}
