package app.mapselect

import it.mivenia.android.mobileservices.maps.model.LatLng

import app.main.MainLoadingView

import app.mapdraw.presenter.MapDrawUi

import app.ui.rows.TabItem

interface MapView2 : MapDrawUi, MapCallbacks, MainLoadingView {
    fun clearCircle()
    fun moveCamera(point: LatLng)
    /** Currently selected transport tab. */
    fun getTransportation(): DefaultMapFragment.TransportTab?
    /** Current radius-bar value. */
    fun getRadius(): Int
    /**
     * Hidden while the search is expanded and shown again when the search loses focus.
     */
    fun setBarVisible(visible: Boolean)
    fun drawCircle(center: LatLng, radius: Int)
    fun clearPath()
    /** Marks the current selection with a pin at [point]. */
    fun showMarkerAt(point: LatLng)
    /**
     * The presenter passes animate = false when a point is selected.
     */
    fun setPosition(center: LatLng, radius: Int, animate: Boolean)
    /** Sets confirm-button visibility. */
    fun setConfirmVisible(visible: Boolean)
    fun showSuggestionItem(item: TabItem)
    fun showCircleAt(center: LatLng, radius: Int)
    /** Sets the radius bar value. */
    fun setRadiusBar(radius: Int)
    fun hideBar()
    /**
     * Called with the points of each result of a route request.
     */
    fun drawPath(path: ArrayList<LatLng>)
    /** Shows or hides the error of a failed route request. */
    fun setErrorVisible(visible: Boolean)
}
