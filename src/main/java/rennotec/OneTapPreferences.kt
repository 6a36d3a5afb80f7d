/*
 * Keeps a single timestamp in a private SharedPreferences file, so it survives restarts. Reads
 * fall back to 0L when nothing has been stored.
 */
package rennotec

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import app.review2.TimestampStore

class OneTapPreferences(
    context: Context,
) : TimestampStore {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override var timestamp: Long
        get() {
            return preferences.getLong(SIGN_IN_TIMESTAMP, 0L)
        }
        set(value) {
            // The edit extension applies the change asynchronously by default, so the write is not
            // flushed before the setter returns.
            preferences.edit {
                putLong(SIGN_IN_TIMESTAMP, value)
            }
        }

    companion object {
        private const val SIGN_IN_TIMESTAMP = "one_tap_sign_in_timestamp"
        private const val PREFS_NAME = "rennotec"
    }
}
