/*
 * Returns the environment name. A stored "environment" preference wins only when
 * debugOverrideEnabled is true; otherwise AppProvider's environment is used.
 */
package app.config4

import android.content.SharedPreferences
import it.mivenia.android.domain.AppProvider

class EnvironmentSettings(
    val preferences: SharedPreferences,
    val debugOverrideEnabled: Boolean,
) : EnvironmentProvider {

    override fun getEnvironment() = if (preferences.contains("environment") && debugOverrideEnabled) {
        preferences.getString("environment", "dev")!!
    } else {
        AppProvider.get().environment
    }
}
