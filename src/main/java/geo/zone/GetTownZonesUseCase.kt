/*
 * Supplies the base use case's observable as the repository's favorites for the given town id,
 * typed as a list of multipolygon models.
 */
package geo.zone

import app.map.model.MultiPolygonModel
import it.mivenia.android.domain.BaseUseCase
import search4.SearchRepository

class GetTownZonesUseCase(
    private val repository: SearchRepository,
    private val townId: String
)  : BaseUseCase<List<MultiPolygonModel>>(0) {

    override fun createObservable() = repository.getFavorites(townId)
}
