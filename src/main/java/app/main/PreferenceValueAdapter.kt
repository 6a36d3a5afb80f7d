package app.main

import app.core2.DarkModePreference
import it.mivenia.android.domain.ListStorage
import app.settings.AppPreferences

class PreferenceValueAdapter(dataStore: AppPreferences) : DarkModePreference {

    private val preferences: ListStorage = dataStore

    /**
     * Stores the dark mode value through AppPreferences viewed as ListStorage.
     */
    override fun setValue(value: String) {
        preferences.setDarkModeSetting(value)
    }

    override fun getValue(): String {
        return preferences.getDarkModeSetting()
    }
}
