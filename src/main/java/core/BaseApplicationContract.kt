package core

import android.content.SharedPreferences
import app.config2.AppSettings

/** The application as the on-boarding sees it: it reads the settings afresh from their source. */
interface BaseApplicationContract {
    fun cachedSettings(source: SharedPreferences): AppSettings
}
