/*
 * Draws area shapes onto a GoogleMap, fits the camera to them, and rasterizes drawables into
 * marker icons. addMapObjects first clears the map and installs its click and camera-idle
 * listeners. It then adds one circle, polygon or marker per ShapeStyle while widening a single
 * LatLngBounds. Finally it moves the camera to those bounds unless the caller supplies a
 * CameraUpdate. Shapes without their own colors fall back to theme colors, and GoogleMapProvider
 * reuses createMarkerBitmapDescriptor for its pin icons.
 */
package app.map3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.config.MapConfigHolder
import app.search.area.AreaBoundsUtils
import app.media.UiUtils.getColor
import app.media.UiUtils.getDrawable
import app.media.UiUtils.resolveThemeAttr
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle
import logging.Log2
import lu.lorbevan.android.R

object GoogleMapUtils {

    @JvmField
    val DEFAULT_VALUE: Int = 0

    init {
        MapConfigHolder.config.getDefaultZoom()
    }

    fun createMarkerBitmapDescriptor(context: Context, index: Int): BitmapDescriptor {
        // index is a drawable resource id; a missing drawable throws at !!. The drawable is drawn
        // at its intrinsic size, so a 24x24 drawable gives a 24x24 icon, and one with no intrinsic
        // size (-1) makes createBitmap throw.
        val drawable = getDrawable(context, index)!!
        val intrinsicHeight = drawable.intrinsicHeight
        val intrinsicWidth = drawable.intrinsicWidth
        // Without setBounds the drawable keeps an empty rectangle and paints nothing into the
        // bitmap.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(createBitmap))
        return BitmapDescriptorFactory.fromBitmap(createBitmap)
    }


    fun addMapObjects(
            mapObjects: List<ShapeStyle>, map: GoogleMap, context: Context,
            mapView: View?, onPositionChangedListener: GoogleMap.OnMapClickListener?, cameraUpdate: CameraUpdate?) {
        GoogleMapImpl.UiSettingsWrapper(map.uiSettings).zoomIn()
        // If the caller passes no listener, a listener that does nothing is installed.
        map.setOnMapClickListener(onPositionChangedListener ?: GoogleMap.OnMapClickListener { })
        // Once the camera settles the map goes back to the normal map type.
        map.setOnCameraIdleListener { map.mapType = 1 }
        // Clearing removes the circles, polygons and markers from earlier calls, so each call
        // redraws the full set instead of adding to it.
        map.clear()
        // An empty list is logged and leaves the map cleared, with the listeners already set and
        // the camera where it was.
        if (mapObjects.isEmpty()) {
            Log2.logErrorWithCause("GoogleMapUtils", "Empty map objects!", null)
            return
        }
        // Grows to cover every drawn shape, so the final camera shows all of them at once.
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()
        // Fallback colors and the pin icon are resolved once, before the loop, and shared by every
        // shape.
        val resolveThemeAttr: Int = resolveThemeAttr(context, R.attr.colorBorderInteractive)
        val color: Int = getColor(context, R.color.interactive_30)
        val createMarkerBitmapDescriptor: BitmapDescriptor =
            createMarkerBitmapDescriptor(context, R.drawable.ic_map_pin_unselected_vd)
        for (next: ShapeStyle in mapObjects) {
            if (next is Circle) {
                val customStrokeColor: Int? = next.strokeColor
                // A shape's own color wins; null falls back to the theme's interactive border
                // color for strokes and to interactive_30 for fills, the same for polygons.
                val strokeColor: Int = customStrokeColor ?: resolveThemeAttr
                val customFillColor: Int? = next.fillColor
                val fillColor: Int = customFillColor ?: color
                val circleOptions = CircleOptions()
                    .center(LatLng(next.latitude, next.longitude))
                    .radius(next.radius)
                    .strokeColor(strokeColor)
                    .fillColor(fillColor)
                    .strokeWidth(next.width)
                map.addCircle(circleOptions)
                val circleBounds: LatLngBounds = AreaBoundsUtils.circleBounds(next)
                val latLng: LatLng = circleBounds.northeast
                val latLng2: LatLng = circleBounds.southwest
                // pad the bounds north and south by a tenth of their height
                val d: Double =
                    SphericalUtil.computeDistanceBetween(LatLng(latLng.latitude, latLng2.longitude), latLng2) / 10.0
                // Example: northeast (10, 10) and southwest (0, 0) give a height of about 1112 km,
                // so d is about 111 km. The northeast corner moves 111 km north (heading 0) and
                // the southwest corner 111 km south (heading 180), with longitudes unchanged.
                builder.include(SphericalUtil.computeOffset(latLng, d, 0.0))
                builder.include(SphericalUtil.computeOffset(latLng2, d, 180.0))
            } else if (next is Polygon2) {
                val customStrokeColor2: Int? = next.strokeColor
                val strokeColor2: Int = customStrokeColor2 ?: resolveThemeAttr
                val customFillColor2: Int? = next.fillColor
                val fillColor2: Int = customFillColor2 ?: color
                val polygonOptions = PolygonOptions()
                val points: List<Point2> = next.points
                // The ring is passed open; PolygonOptions closes it between the last and first
                // points.
                val latLngs: List<LatLng> = points.map { point -> AreaBoundsUtils.toLatLng(point) }
                for (latLng3: LatLng in latLngs) {
                    polygonOptions.add(latLng3)
                }
                polygonOptions.strokeColor(strokeColor2)
                polygonOptions.fillColor(fillColor2)
                polygonOptions.strokeWidth(next.width)
                map.addPolygon(polygonOptions)
                // Polygon bounds get the same tenth-of-height north and south margin as circles.
                val compoundBounds: LatLngBounds = AreaBoundsUtils.compoundBounds(next)
                val latLng4: LatLng = compoundBounds.northeast
                val latLng5: LatLng = compoundBounds.southwest
                val d2: Double =
                    SphericalUtil.computeDistanceBetween(LatLng(latLng4.latitude, latLng5.longitude), latLng5) / 10.0
                builder.include(SphericalUtil.computeOffset(latLng4, d2, 0.0))
                builder.include(SphericalUtil.computeOffset(latLng5, d2, 180.0))
            } else if (next is Point2) {
                // Points become markers with the shared pin and enter the bounds without a margin;
                // ShapeStyle types other than Circle, Polygon2 and Point2 are neither drawn nor
                // included.
                val markerOptions = MarkerOptions()
                    .position(AreaBoundsUtils.toLatLng(next))
                    .icon(createMarkerBitmapDescriptor)
                map.addMarker(markerOptions)
                builder.include(AreaBoundsUtils.toLatLng(next))
            }
        }
        // builder.build() runs only when no cameraUpdate is passed, and it throws
        // IllegalStateException unless at least one shape added a point. The padding is 0 pixels,
        // so the north and south margins above are the only room around the shapes.
        val cameraUpdate2: CameraUpdate =
                cameraUpdate ?: com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 0)
        // With a view, the move waits for the view's next pre-draw. Without one, it is applied at
        // once.
        if (mapView != null) {
            // A newLatLngBounds update with this overload needs the map view to have its size,
            // which it has by the pre-draw; the listener removes itself after one run.
            androidx.core.view.OneShotPreDrawListener.add(mapView, CameraBoundsRunnable(mapView, map, cameraUpdate2))
        } else {
            // Without a view the map must already be laid out, or a newLatLngBounds update throws.
            map.moveCamera(cameraUpdate2)
        }
    }

}
