/*
 * Contract for supplying an app id, building CachedSettings from an Application, and registering
 * an AppListener.
 */
package app.navigation

import android.app.Application
import app.config2.CachedSettings
import app.listener.AppListener

interface AppDependencies {
    fun getAppId(): String
    fun createAnalytics(application: Application): CachedSettings
    fun registerListener(listener: AppListener)
}
