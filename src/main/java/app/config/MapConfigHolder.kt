package app.config

import app.config2.AppSettings
import it.mivenia.android.domain.AppProvider

/** The settings the map code reads: the app's settings, as they are at each read. */
object MapConfigHolder {
    val config: AppSettings get() = AppProvider.appConfig()
}
