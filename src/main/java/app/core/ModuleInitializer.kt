package app.core

import android.content.Context
import app.config2.RemoteSettings

/**
 * Sets up a component with the given [RemoteSettings] through [setUp] and releases it through [tearDown].
 */
interface ModuleInitializer {

    // A module with nothing to set up or release keeps these empty defaults.
    fun setUp(context: Context, settings: RemoteSettings) {}
    /**
     * Needs only a context; no settings are passed when releasing.
     */
    fun tearDown(context: Context) {}

}
