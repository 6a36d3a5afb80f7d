/*
 * Declares a source of static map images. It reports whether a location is supported or covered,
 * writes an image URL for a location into a TextSink, and loads a URL into an ImageView with an
 * error listener.
 */
package app.map2

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.search.async.MapImageErrorListener
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.ShapeStyle
import map.TextSink

interface MapImageSource {
    fun loadMapImage(
        context: Context?,
        location: Location,
        model: TextSink,
        width: Int,
        height: Int,
        scale: Float,
        mode: Int
    )
    fun isSupported(location: Location?): Boolean
    fun loadImage(url: String?, target: ImageView, listener: MapImageErrorListener)
    fun hasCoverage(location: Location?): Boolean
    /**
     * Has an empty default body, so implementations may skip it.
     */
    fun showAreas(mapObjects: List<ShapeStyle>, view: View) {}

    interface ImageLoadErrorListener {
        fun onError()
    }
}
