package app.config2

import android.app.Application

/** Holds the [AppSettings] of the running app for code that has no [it.mivenia.android.domain.AppProvider] at hand. */
object AppConfigHolder {
    lateinit var config: AppSettings
    lateinit var application: Application
}
