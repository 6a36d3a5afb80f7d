/*
 * Map marker with a position, a tag, visibility control, an info window adapter and removal.
 */
package map

import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.mobileservices.maps.model.LatLng

@KeepGsonModel
interface MapMarker {
    val position: LatLng
    var tag: Any?
    fun setVisible(visible: Boolean)
    fun setInfoWindowAdapter(adapter: MapSupplier?)
    fun remove()
}
