package app.mapselect

import it.mivenia.android.mobileservices.maps.model.LatLng

import app.mapdraw.presenter.MapDrawPresenter

import map.CircleOverlay
import map.LatLngZoom

import app.map2.OverlayOptions

import app.ui.rows.TabItem

interface MapPresenter : MapDrawPresenter {
    /** Moves the camera to [center] and shows a circle of [radius] around it. */
    fun onCenterChanged(center: LatLng, radius: Int)
    /** Confirm-button action for the search circle. */
    fun searchArea(circle: CircleOverlay, latLngZoom: LatLngZoom)
    /** Requests the area reachable from [center] with [transport]. */
    fun requestRoute(center: LatLng?, radius: Int, transport: DefaultMapFragment.TransportTab?)
    /**
     * A null center is ignored. Otherwise the circle is placed without animation.
     */
    fun onPointSelected(center: LatLng?, radius: Int)

    /**
     * Nothing happens when showBar is true. Otherwise the bar is set to radius and hidden.
     */
    fun onRadiusSelected(radius: Int, showBar: Boolean)
    fun onSuggestionSelected(suggestion: TabItem)
    /**
     * isPointLocation chooses a reachable-area request over a plain circle move.
     */
    fun onLocationChanged(
        center: LatLng?,
        radius: Int,
        isPointLocation: Boolean,
        transport: DefaultMapFragment.TransportTab?
    )

    fun onRadiusDragStarted()
    fun onSuggestionPicked(item: TabItem)
    fun onPolygonDrawn(polygonOptions: OverlayOptions, center: LatLng)
    /** Drops the pin at [latLng]. Forwarded to the view. */
    fun showMarker(latLng: LatLng)
    /** Draws the circle of a point location once the map is there, or turns the search off. */
    fun initialize()
}
