package prefs

import android.content.Context
import android.preference.PreferenceManager

/** Keeps the last push token sent to the server in the default shared preferences; null until one is written. */
object PushTokenStore {
    private const val KEY = "push_token"

    fun read(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)

    fun write(context: Context, token: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, token).apply()
    }
}
