/*
 * Loads the stored history entries from RemoteSettings.cityCodes and turns each one into a
 * suggestion, using the repository's city and province data sources and its SuggestionFactory. The
 * whole list is built before onSuccess, so a single bad entry throws out of c and onSuccess is
 * never called.
 */
package locality.suggestion2

import it.mivenia.android.domain.toDomain
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import rx.SingleEmitter
import locality.model.LocalityType
import m40.b_2

class LocalitySuggestionsSubscriber(
    val repository: LocalitySearchRepository,
) : b_2<SingleEmitter<List<LocalitySearchSuggestion>>> {
    override fun c(emitter: SingleEmitter<List<LocalitySearchSuggestion>>) {
        emitter.onSuccess(
            repository.localityDataSource.cityCodes.map {
                // Each stored entry has the form "<id>:<type>"
                val parts = it.split(":")
                // A missing colon throws, for example "12" splits to one part; extra parts, as in
                // "12:City:x", pass this check and are ignored by the destructuring below.
                if (parts.size < 2) {
                    throw UnsupportedOperationException("Invalid locality format: $it")
                }
                val (id, type) = parts
                when (
                    val localityType = when (type) {
                        "City" -> LocalityType.City
                        "Province" -> LocalityType.Province
                        else -> throw UnsupportedOperationException("Type not supported: $type")
                    }
                ) {
                    is LocalityType.City -> {
                        // A non-numeric city id throws NumberFormatException, and a city that is
                        // not found reaches buildCitySuggestion as null.
                        repository.cityRepository.getCityById(id.toLong()).toDomain().let {
                            repository.localityMapper.buildCitySuggestion(it)
                        }
                    }

                    is LocalityType.Province -> {
                        // If the province is not found, null goes to the factory as both the
                        // province and the label source, and the formatter is skipped.
                        repository.provinceRepository.getProvinceByName(id).toDomain().let {
                            repository.localityMapper.buildProvinceSuggestion(
                                it,
                                repository.localityMapper.provinceLabel(
                                    it,
                                ),
                                it?.id?.let { provinceId ->
                                    repository.provinceNameFormatter.convert(
                                        provinceId,
                                    )
                                },
                            )
                        }
                    }
                }
            },
        )
    }
}
