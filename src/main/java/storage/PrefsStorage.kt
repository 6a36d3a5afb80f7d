package storage

import android.content.SharedPreferences

/**
 * Key-value storage kept in the given shared preferences, beside the app's own entries there:
 * clearing it removes only the keys that it stored itself.
 */
class PrefsStorage(private val preferences: SharedPreferences) {
    private val keys = HashSet<String>()

    fun clear() {
        preferences.edit().apply { keys.forEach { remove(it) } }.apply()
        keys.clear()
    }
}
