package app.mapselect

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Map screen for picking a point (or a reachable area around it). Takes the argument keys that
 * BaseMapDrawFragment reads; the screen's listeners and presenter live beside it in this package.
 */
class DefaultMapFragment : Fragment() {

    /** Transport tabs of the toggle group; CIRCLE is the plain radius around the point. */
    enum class TransportTab { CAR, BIKE, FOOT, CIRCLE }

    /** Localized labels the presenter and the geocoder need without a Context. */
    interface ResourceStrings {
        fun getSelectedPositionLabel(): String
        fun formatDistanceFrom(label: String, address: String): String
    }

    companion object {
        fun createForDraw(
            location: Location?,
            showCurrentLocationButton: Boolean,
            fromEditSearch: Boolean,
            fromSearchBar: Boolean,
        ): DefaultMapFragment =
            DefaultMapFragment().apply {
                arguments =
                    bundleOf(
                        "location_args" to location,
                        "show_current_location_button" to showCurrentLocationButton,
                        "is_from_edit_search" to fromEditSearch,
                        "is_from_searchbar" to fromSearchBar,
                    )
            }
    }

    /** The screen's presenter (what RadiusBarListener and ActionClickListener drive). */
    lateinit var presenter: MapPresenter

    fun mapPresenter(): MapPresenter = presenter

    /** The picked point; null until one is picked. */
    var latLng: LatLng? = null

    /** Radius of the route area around [latLng]. */
    var routeMode: Int = 0

    /** The checked transport button; its tag is its [TransportTab]. */
    var selectedTab: View? = null
}
