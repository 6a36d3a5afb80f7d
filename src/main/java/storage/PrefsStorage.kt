package storage

import android.content.SharedPreferences

/**
 * Key-value storage kept in the given shared preferences.
 */
class PrefsStorage(private val preferences: SharedPreferences) {
    fun clear() {
        preferences.edit().clear().apply()
    }
}
