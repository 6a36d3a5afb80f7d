/*
 * Handles clicks on the fragment's confirm and back buttons. It reads the drawn or circle
 * selection from the fragment and passes it to a presenter, together with the camera's current
 * center and zoom.
 */
package app.mapselect

import android.view.View

import lu.lorbevan.android.R

import map.LatLngZoom

import app.map.draw.MapDrawMapper

/**
 * Click listener shared by the fragment's buttons: action 0 confirms the selected area, any other
 * action goes back.
 */
class ActionClickListener(
    private val fragment: DefaultMapFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // In draw mode nothing is sent unless both the polygon and its points exist. The
                // points are normalized before the overlay is shown.
                if (fragment.isMapDrawMode) {
                    if (fragment.drawnPolygon != null) {
                        val points = fragment.drawnPoints
                        if (points != null) {
                            fragment.presenter.showOverlay(
                                MapDrawMapper.normalizePoints(points),
                                fragment.getString(R.string._area_disegnata_su_mappa),
                                LatLngZoom(fragment.mapController.center.position, fragment.mapController.center.zoom)
                            )
                        }
                    }
                } else {
                    // When no circle is selected, the confirm click does nothing.
                    fragment.selectedCircle?.let {
                        fragment.mapPresenter().searchArea(
                            it,
                            LatLngZoom(fragment.mapController.center.position, fragment.mapController.center.zoom)
                        )
                    }
                }
            }
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
