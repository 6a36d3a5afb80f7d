/*
 * Stores each slider value on the fragment and reports the drag's start, changes and end to the
 * presenter.
 */
package app.mapselect

import it.mivenia.android.widget.distancebar.DistanceBar

/**
 * Forwards the [DistanceBar] events to the presenter. In map-draw mode the bar sets the radius of
 * the drawn area, otherwise the radius of the selected circle.
 */
class RadiusBarListener(
    private val fragment: DefaultMapFragment,
) : DistanceBar.DistanceBarListener {
    override fun onRangeChanged(progress: Int) {
        if (fragment.isMapDrawMode) {
            fragment.drawRadius = progress
        } else {
            fragment.circleRadius = progress
            // In circle mode the radius is stored even when no circle is selected, but the
            // presenter is called only when one exists.
            if (fragment.selectedCircle == null) {
                return
            }
        }
        fragment.mapPresenter().onRadiusSelected(progress, fragment.isMapDrawMode)
    }

    override fun onTrackingStopped() {
        if (fragment.isMapDrawMode) {
            // A route is requested only when a polygon exists and the radius differs from the last
            // one used. lastDrawRadius is updated either way, so dragging back to the same value
            // sends nothing.
            if (fragment.drawnPolygon != null && fragment.lastDrawRadius != fragment.drawRadius) {
                fragment.mapPresenter().onLocationChanged(
                    fragment.drawCenter,
                    fragment.drawRadius,
                    true,
                    fragment.selectedTab?.tag as DefaultMapFragment.TransportTab?,
                )
            }
            fragment.lastDrawRadius = fragment.drawRadius
        } else {
            fragment.mapPresenter().onLocationChanged(
                fragment.selectedCircle?.center,
                fragment.circleRadius,
                false,
                null,
            )
        }
    }

    override fun onTrackingStarted() {
        fragment.mapPresenter().onRadiusDragStarted()
    }
}
