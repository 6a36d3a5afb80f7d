/*
 * Lists what a zone-polygon screen offers its presenter: refresh and main callbacks, drawing and
 * fitting polygon sets with a selection keyed by polygon id, restyling single shapes, and
 * reporting zone or microzone selection.
 */
package app.zone.polygons

import android.util.SparseBooleanArray
import app.main.MainViewCallbacks
import app.map.model.MultiPolygonModel
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import map.MapShape
import map.view.Refreshable

interface ZonePolygonsView : Refreshable, MainViewCallbacks {

    fun switchToMicrozones()

    fun clearPolygons()

    fun showPolygons(
        polygons: List<MultiPolygonModel>,
        polygonsSelection: SparseBooleanArray,
        includeBounds: Boolean,
    )

    fun showFittedPolygons(
        polygons: List<MultiPolygonModel>,
        polygonsSelection: SparseBooleanArray,
        animate: Boolean,
    )

    fun stylePolygonSelected(polygon: MapShape)

    /**
     * visible lets the caller hide an unselected shape.
     */
    fun stylePolygon(polygon: MapShape, visible: Boolean)

    fun onMicrozoneSelected(microzone: Microzone, enabled: Boolean)

    fun onZoneSelected(zone: Zone, enabled: Boolean)
}
