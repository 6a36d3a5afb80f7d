package app.mapselect

/**
 * Map-screen events that the presenter sends back to the view.
 */
interface MapCallbacks {
    fun onMapReady()

    fun onTransportSelected(transport: DefaultMapFragment.TransportTab)

    fun resetTransportation()

    /**
     * Called right after requestRoute with the same radius, even when a null center made
     * requestRoute return without a request.
     */
    fun onRouteRequested(radius: Int)
}
