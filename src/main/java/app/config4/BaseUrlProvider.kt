/*
 * Supplies the web-service base URL. Debuggable builds read a "ws_base_url" override from the
 * default shared preferences and fall back to the settings' legacyApiUrl, while other builds
 * always use legacyApiUrl.
 */
package app.config4

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.config2.AppSettings
import app.media.UiUtils

class BaseUrlProvider(
    val context: Application,
    private val settings: AppSettings
) {

    /**
     * Lazy, so the preference file is first opened only when sharedPreferences is read, directly
     * or through a debuggable baseUrl.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    val sharedPreferences: SharedPreferences
        get() = preferences.value

    /** The settings' own URLs, used where no override is stored. */
    val defaults: AppSettings
        get() = settings

    val isDebug: Boolean
        get() = UiUtils.isDebuggable(context)

    val baseUrl: String
        get() = if (UiUtils.isDebuggable(context)) {
            sharedPreferences.getString("ws_base_url", settings.legacyApiUrl)
                ?: settings.legacyApiUrl
        } else {
            settings.legacyApiUrl
        }
}
