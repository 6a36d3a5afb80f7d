package app.zone.polygons

import it.mivenia.android.geo.zone.domain.model.Microzone
import map.MapShape

/**
 * Resolves a shape to its microzone through the presenter's polygon id (its companion's). The result may be null.
 */
internal class MicrozoneLookup(
    private val presenter: ZonePolygonPresenter
) : (MapShape) -> Microzone? {

    override fun invoke(polygon: MapShape): Microzone? {
        val polyId = with(ZonePolygonPresenter) { polygon.getPolygonId() }
        return presenter.repository.microzonesById[polyId]
    }
}
