/*
 * Singleton MapHost whose only work is wrapping the given StaticMapProvider in a new
 * GoogleMapProvider on each call; every lifecycle, set-up and tear-down hook is empty.
 */
package app.map3

import android.content.Context
import app.config2.RemoteSettings
import app.map2.MapHost
import app.map2.StaticMapProvider

object GoogleMapProviderFactory : MapHost {
    override fun createMapViewOptions(provider: StaticMapProvider): GoogleMapProvider {
        return GoogleMapProvider(provider)
    }

    override fun onStartMap() {
    }

    override fun onCreateMap() {
    }

    override fun onDestroyMap() {
    }

    override fun onLowMemory() {
    }

    override fun setUp(context: Context, settings: RemoteSettings) {
    }

    override fun tearDown(context: Context) {
    }
}
