package locality.suggestion2

import app.config2.RemoteSettings
import app.city.data.CityDiskDataSource
import app.events.LocalityLoadHandler
import app.locality.search.SuggestionsCallback
import locality.suggest.SuggestionFactory
import geo.country.CountryIdResolverWrapper
import geo.province.data.ProvinceDiskDataSource
import it.mivenia.android.domain.toDomain
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.data.ProvinceNotFoundException
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.CityNotFoundException
import j40.j_2
import j40.s_2
import j40.v_2
import r40.l_2
import search.locality.LocalitySearchApi

class LocalitySearchRepository(
    val localityDataSource: RemoteSettings,
    val cityRepository: CityDiskDataSource,
    val provinceRepository: ProvinceDiskDataSource,
    val provinceNameFormatter: CountryIdResolverWrapper,
    val localityMapper: SuggestionFactory,
    val localitySort: SuggestionsCallback,
) : LocalitySearchApi {
    override fun suggestionsFor(location: Location): v_2<LocalitySearchSuggestion> {
        val currentLocation = location.type
        val factory = localityMapper
        return when (currentLocation) {
            Location.Type.CITY -> {
                // location.id must parse as a Long; a non-numeric id throws NumberFormatException
                // before any lookup.
                val cityId = location.id.toLong()
                cityRepository.getCityById(cityId).toDomain()?.let { city ->
                    if (city.isUrbanArea) {
                        l_2(
                            factory.buildCityNameSuggestion(city).also { suggestion ->
                                suggestion.location = location
                            },
                        )
                    } else {
                        val provinceName = city.fkProvincia
                        l_2(
                            provinceRepository.getProvinceByName(provinceName.orEmpty()).toDomain().let { province ->
                                val provinceLabel = if (province != null) factory.provinceLabel(province) else null
                                factory.buildCityTextSuggestion(city, provinceLabel)
                            }.also { suggestion ->
                                suggestion.location = location
                            },
                        )
                    }
                }
                    ?: v_2(
                        s_2(
                            CityNotFoundException("City not found with idComune = $cityId"),
                        ),
                    )
            }

            Location.Type.ZONES, Location.Type.METRO -> {
                val cityId = location.id.toLong()
                cityRepository.getCityById(cityId).toDomain()?.let { city ->
                    l_2(
                        factory.buildCityNameSuggestion(city).also { suggestion ->
                            suggestion.fullCityName = location.formattedName
                            suggestion.location = location
                        },
                    )
                }
                    ?: v_2(
                        s_2(
                            CityNotFoundException("City not found with idComune = $cityId"),
                        ),
                    )
            }

            Location.Type.PROVINCE -> {
                // For provinces the id is the province name rather than a number, so no parsing
                // happens here.
                val provinceName = location.id
                provinceRepository.getProvinceByName(provinceName).toDomain()?.let { province ->
                    l_2(
                        factory.buildProvinceTextSuggestion(
                            province,
                            provinceNameFormatter.convert(province.id),
                        ),
                    )
                }
                    ?: v_2(
                        s_2(
                            ProvinceNotFoundException("Province not found with fkProvincia = $provinceName"),
                        ),
                    )
            }

            else -> {
                // Every other type is built from the Location alone, with no disk lookup.
                l_2(factory.buildLocationSuggestion(location))
            }
        }
    }

    override fun searchNearby(
        query: String,
        proximity: LatLng,
        zoneLimit: Int,
        cityId: Int?,
        filter: String?,
    ) = throw UnsupportedOperationException("method not supported here")

    override fun loadHistory(): j_2<List<LocalitySearchSuggestion>> {
        return v_2.b<List<LocalitySearchSuggestion>>(LocalitySuggestionsSubscriber(this)).f()
    }

    override fun loadFavorites(): j_2<List<LocalitySearchSuggestion>> = v_2.b<List<LocalitySearchSuggestion>>(LocalityLoadHandler(this, 0)).f()
}
