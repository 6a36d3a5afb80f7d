/*
 * Stand-ins for the camera update and marker icon factories of the Google Maps SDK, which Google
 * Play services fill in on a device (MapsInitializer). Without them each update or icon is kept as
 * a plain description of what the app asked for, which MapStandIn records with its camera moves
 * and markers.
 */
package app.map3

import android.graphics.Bitmap
import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PinConfig

object CameraUpdateStandIn : ICameraUpdateFactoryDelegate {

    /** One camera move as the app asked for it. */
    data class Move(val kind: String, val target: Any? = null, val zoom: Float? = null)

    private fun move(kind: String, target: Any? = null, zoom: Float? = null): IObjectWrapper = ObjectWrapper.wrap(Move(kind, target, zoom))

    override fun newCameraPosition(position: CameraPosition) = move("position", position, position.zoom)
    override fun newLatLng(latLng: LatLng) = move("latLng", latLng)
    override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = move("bounds", bounds)
    override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = move("bounds", bounds)
    override fun newLatLngZoom(latLng: LatLng, zoom: Float) = move("latLng", latLng, zoom)
    override fun scrollBy(x: Float, y: Float) = move("scrollBy", x to y)
    override fun zoomBy(amount: Float) = move("zoomBy", zoom = amount)
    override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = move("zoomBy", x to y, amount)
    override fun zoomIn() = move("zoomIn")
    override fun zoomOut() = move("zoomOut")
    override fun zoomTo(zoom: Float) = move("zoomTo", zoom = zoom)
    override fun asBinder(): IBinder? = null
}

/** The marker icon factory (BitmapDescriptorFactory's delegate): each icon is what it was made from. */
object BitmapDescriptorStandIn : zzi {
    private fun icon(source: Any): IObjectWrapper = ObjectWrapper.wrap(source)

    override fun zzd() = icon("default")
    override fun zze(hue: Float) = icon(hue)
    override fun zzf(name: String) = icon(name)
    override fun zzg(bitmap: Bitmap) = icon(bitmap)
    override fun zzh(name: String) = icon(name)
    override fun zzi(name: String) = icon(name)
    override fun zzj(pin: PinConfig) = icon(pin)
    override fun zzk(resource: Int) = icon(resource)
    override fun asBinder(): IBinder? = null
}
