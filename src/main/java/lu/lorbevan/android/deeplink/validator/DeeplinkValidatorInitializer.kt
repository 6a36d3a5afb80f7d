/*
 * Runs at app start through androidx.startup. When the application object implements
 * AppDependencies, it registers an AppEventsListenerImpl configured with the accepted link hosts
 * and the instance key, both keyed by "LU".
 */
package lu.lorbevan.android.deeplink.validator

import android.content.Context
import androidx.startup.Initializer
import app.navigation.AppDependencies
import deeplink.AppEventsListenerImpl

class DeeplinkValidatorInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        val schemes = arrayOf(
            "www.homefinder.example",
            "clicks.homefinder.example"
        )
        val supportedSchemes = mapOf("LU" to schemes)
        val homeInstanceKey = mapOf("LU" to "homefinder-app")
        val applicationInstance = context.applicationContext
        // With any other application class nothing is registered, and startup carries on normally.
        if (applicationInstance is AppDependencies) {
            applicationInstance.registerListener(
                AppEventsListenerImpl(
                    applicationInstance,
                    supportedSchemes,
                    homeInstanceKey
                )
            )
        }
        return false
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
