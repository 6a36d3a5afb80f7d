/*
 * Supplies a GeocodeManager as an app module: createAppModule builds a fresh manager on each call,
 * and the setUp and tearDown hooks do nothing.
 */
package app.geocode

import android.app.Application
import android.content.Context
import app.config2.RemoteSettings
import app.di2.AppModuleProvider

object GeocodeManagerFactory : AppModuleProvider {

    override fun createAppModule(context: Application): GeocodeManager {
        return GeocodeManager(context)
    }

    override fun setUp(context: Context, settings: RemoteSettings) {}

    override fun tearDown(context: Context) {}
}
