/*
 * Keeps the migration-done marker as a boolean in the default shared preferences, so it lasts
 * across app restarts. Every check reads the preferences again, and marking writes true to the
 * same key.
 */
package app.migration2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit

class MigrationFlagStore(val context: Context) : MigrationFlag {

    override fun isMigrationNeeded(): Boolean {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as false, so a fresh install reports that migration is needed.
        return !prefs.getBoolean(PREFS_KEY_MIGRATION, false)
    }

    override fun markMigrated() {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit {
                // Without commit = true, the edit extension applies the change asynchronously;
                // reads through the same preferences instance still see it at once.
                putBoolean(PREFS_KEY_MIGRATION, true)
            }
    }

    companion object {
        private const val PREFS_KEY_MIGRATION = "migrationProperties"
    }
}
