/*
 * Extends MapDrawUi with what the area-drawing screen exposes: showing coordinates and holes,
 * turning a gesture stroke into map points, enabling save and editing, clearing the selection, and
 * showing loading or error states.
 */
package app.mapdraw.area

import android.gesture.GesturePoint
import app.mapdraw.presenter.MapDrawUi
import it.mivenia.android.mobileservices.maps.model.LatLng

interface AreaView : MapDrawUi {

    fun showCoordinates(coordinates: List<LatLng>)

    /**
     * The drawn stroke's screen points as map coordinates.
     */
    fun toPolygons(coordinates: ArrayList<GesturePoint>): List<LatLng>

    fun setSaveButtonEnabled(enabled: Boolean)

    fun showLoading()

    fun hideLoading()

    fun setEditable(editable: Boolean)

    fun showError()

    fun showHoles(holes: List<LatLng>)

    fun clearSelection()
}
