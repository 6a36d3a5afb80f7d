/*
 * A Coil target that turns the loaded agency logo into a map marker at latLng. On success, the
 * logo is put into an inflated bubble layout, which is rendered to a bitmap sized by the window
 * and used as the marker icon. On error, a marker is added with the icon that the map provider
 * creates.
 */
package app.agency.map

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import app.map2.MapMarker
import app.map3.BitmapDescriptorWrapper
import app.ui.ext.getWindowSize
import app.ui.ext.launchInViewLifecycle
import app.ui.ext.toBitmap
import c0.f1_2
import coil.target.Target
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.widget.bubble.BubbleLayout
import kotlinx.coroutines.Dispatchers
import lu.lorbevan.android.R

class MarkerIconTarget(
    private val fragment: AgencyMapFragment,
    private val latLng: LatLng,
) : Target {

    override fun onSuccess(result: Drawable) {
        fragment.launchInViewLifecycle {
            // Inflated with no parent, so its root must be a FrameLayout for the cast below to
            // succeed.
            val view = fragment.layoutInflater.inflate(R.layout.map_agency_logo_marker_layout, null, false)
            // A layout missing either view fails with the view's resource name instead of a later
            // null dereference.
            val markerImage = view.findViewById<ImageView>(R.id.marker_image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.marker_image)
                )
            val markerLayout = view.findViewById<BubbleLayout>(R.id.marker_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.marker_layout)
                )

            val container = view as FrameLayout
            markerLayout.setArrowCoordinate(-1)
            markerImage.setImageDrawable(result)

            val markerOptions = MapMarker()
            val windowSize = fragment.requireActivity().getWindowSize()
            val drawableImage = container.toBitmap(windowSize, Dispatchers.Default)

            val bitmapDescriptor = f1_2.j(drawableImage)

            markerOptions.icon(BitmapDescriptorWrapper(bitmapDescriptor))
            markerOptions.position = latLng
            // If the map handle is null, the marker is dropped.
            fragment.mapHandle?.addMarker(markerOptions)
        }
    }

    override fun onStart(placeholder: Drawable?) = Unit

    override fun onError(error: Drawable?) {
        val markerOptions = MapMarker()
        // Needs an attached fragment: requireContext throws otherwise.
        val bitmap = AppProvider.mapProvider().createMapOptions(fragment.requireContext())
        markerOptions.icon(bitmap)
        markerOptions.position = latLng
        fragment.mapHandle?.addMarker(markerOptions)
    }
}
