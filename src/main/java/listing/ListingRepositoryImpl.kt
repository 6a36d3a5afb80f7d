/*
 * Satisfies PlaceListSource by returning SubwayLinesRepository.loadPlaces() unchanged, with no
 * mapping or caching.
 */
package listing

import geo.metro.MetroCity
import j40.j_2
import repository.sync.PlaceListSource
import subway.SubwayLinesRepository

internal class ListingRepositoryImpl(private val repository: SubwayLinesRepository) : PlaceListSource {

    override fun loadPlaces(): j_2<List<MetroCity>> {
        return repository.loadPlaces()
    }
}
