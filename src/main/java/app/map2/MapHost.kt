/*
 * ModuleInitializer extension declaring map start, create, destroy and low-memory entry points,
 * plus a factory that turns a StaticMapProvider into a GoogleMapProvider.
 */
package app.map2

import app.core.ModuleInitializer
import app.map3.GoogleMapProvider

interface MapHost : ModuleInitializer {
    fun onCreateMap()

    fun createMapViewOptions(staticMapProvider: StaticMapProvider): GoogleMapProvider

    fun onStartMap()

    fun onDestroyMap()

    fun onLowMemory()
}
