package app.mapdraw.area

import app.mapdraw.presenter.MapDrawUi
import it.mivenia.android.mobileservices.maps.model.LatLng

interface AreaView : MapDrawUi {

    fun showCoordinates(coordinates: List<LatLng>)

    /**
     * The argument and the result are both star-projected, so no element type is enforced here.
     */
    fun toPolygons(coordinates: ArrayList<*>): List<*>

    fun setSaveButtonEnabled(enabled: Boolean)

    fun showLoading()

    fun hideLoading()

    fun setEditable(editable: Boolean)

    fun showError()

    fun showHoles(holes: List<LatLng>)

    fun clearSelection()
}
