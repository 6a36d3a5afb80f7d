/*
 * Stores app settings in the default SharedPreferences: a per-install id, first-run and
 * push-permission flags, and the dark mode choice.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import it.mivenia.android.domain.ListStorage
import java.util.UUID

class AppPreferences(private val context: Context) :
    ListStorage {
    /**
     * The SharedPreferences instance is only looked up on first use, then reused.
     */
    private val prefs = lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val preferences: SharedPreferences
        get() {
            return prefs.value
        }

    override val appInstallationGuid: String
        get() {
            // The id is created and stored on the first read, so later reads return the same value
            // until app data is cleared.
            var guid = preferences.getString("app_installation_guid", null)
            if (guid == null) {
                guid = UUID.randomUUID().toString()
                // commit = true writes synchronously before the value is returned.
                preferences.edit(commit = true) {
                    putString("app_installation_guid", guid)
                }
            }

            return guid!!
        }
    /** The last map box kept as "south,west,north,east"; empty when none is kept. */
    fun savedMapBounds(): List<Double> =
        preferences.getString("saved_map_bounds", null)?.split(',')?.map { it.trim().toDouble() }.orEmpty()

    /**
     * Reads true until executeFirstTime has stored false.
     */
    override val isFirstExecution: Boolean
        get() =
            preferences.getBoolean("first_start", true)

    override val isPushPermissionRequested: Boolean
        get() =
            preferences.getBoolean("push_permission_requested", false)

    override fun setPushPermissionRequested() {
        preferences.edit(commit = true) { putBoolean("push_permission_requested", true) }
    }

    override fun executeFirstTime() {
        // Unlike the other setters, this write uses apply, which is asynchronous.
        preferences.edit { putBoolean("first_start", false) }
    }

    /**
     * When nothing is stored, this falls back to "dark_mode_disabled".
     */
    override fun getDarkModeSetting(): String {
        return preferences.getString(
            "dark_mode_option",
            "dark_mode_disabled"
        )!!
    }

    override fun setDarkModeSetting(value: String) {
        preferences.edit(commit = true) { putString("dark_mode_option", value) }
    }
}
