package app.events

import it.mivenia.android.domain.toDomain
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import rx.SingleEmitter
import locality.suggestion2.LocalitySearchRepository
import m40.b_2

/**
 * Emits every city of the cities database as a suggestion, once; the locality search keeps them
 * for its local matching. offset is not read.
 */
class LocalityLoadHandler(
    val repository: LocalitySearchRepository,
    val offset: Int,
) : b_2<SingleEmitter<List<LocalitySearchSuggestion>>> {
    override fun c(emitter: SingleEmitter<List<LocalitySearchSuggestion>>) {
        emitter.onSuccess(
            repository.cityRepository.getAllCities().toDomain().orEmpty().map {
                repository.localityMapper.buildCitySuggestion(it)
            }
        )
    }
}
