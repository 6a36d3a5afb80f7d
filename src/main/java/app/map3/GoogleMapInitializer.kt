/*
 * Singleton MapInitializer that adds no members of its own.
 */
package app.map3

import app.map2.MapInitializer

object GoogleMapInitializer : MapInitializer
