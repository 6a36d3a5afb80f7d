package repository.sync

import geo.metro.CalmeVo
import j40.j_2

/** The cities that have metro lines, as one stream. */
interface PlaceListSource {
    fun loadPlaces(): j_2<List<CalmeVo>>
}
