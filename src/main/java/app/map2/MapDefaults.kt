/*
 * Holds the configured default zoom as a Float, read once on first access.
 */
package app.map2

import app.config.MapConfigHolder

object MapDefaults {
    val tileSize = MapConfigHolder.config.getDefaultZoom().toFloat()
}
