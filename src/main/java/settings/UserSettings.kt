package settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The user's settings.
 */
object UserSettings {
    /**
     * Where the settings are kept: the app's default preferences.
     */
    class Storage(context: Context) {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }
}
