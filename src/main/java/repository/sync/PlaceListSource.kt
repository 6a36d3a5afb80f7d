package repository.sync

import geo.metro.MetroCity
import j40.j_2

/** The cities that have metro lines, as one stream. */
interface PlaceListSource {
    fun loadPlaces(): j_2<List<MetroCity>>
}
