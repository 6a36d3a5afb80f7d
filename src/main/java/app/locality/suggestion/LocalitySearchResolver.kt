/*
 * Turns a partial autocomplete hit into a full locality suggestion by reading the matching
 * province, city, zone, micro-zone or metro records from local data sources and handing them to
 * the SuggestionFactory. The hit's type code picks the branch, and its id is read as a name, a
 * number or a station key depending on that branch. Unknown types and missing records yield null.
 * Every built suggestion passes through highlightMatch, which marks where the user's query appears
 * in the localized city name.
 */
package app.locality.suggestion

import android.content.Context
import app.core2.HttpClient.getLanguage
import app.core2.removeAccents
import app.city.data.CityDiskDataSource
import app.locality.search3.LocalityAutocomplete
import geo.country.CountryIdResolverWrapper
import geo.province.data.ProvinceDiskDataSource
import it.mivenia.android.domain.toDomain
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import locality.suggest.SuggestionFactory
import localization.NameLocalizer
import metro.MetroLineDataSource
import metro.MetroStationLocalSource
import town.MicrozoneLocalDataSource
import town.ZoneLocalDataSource

/**
 * Locality search resolver.
 *
 * [LocalityAutocomplete] is just an incomplete identifier of the resulting search.
 *
 * This class resolve an incomplete [LocalityAutocomplete] suggestion into
 * a full [LocalitySearchSuggestion] returning all info stored into the local db.
 *
 */
class LocalitySearchResolver(
    private val context: Context,
    private val mapper: SuggestionFactory,
    private val provinceRepository: ProvinceDiskDataSource,
    private val cityRepository: CityDiskDataSource,
    private val regionRepository: CountryIdResolverWrapper,
    private val zoneRepository: ZoneLocalDataSource,
    private val microzoneRepository: MicrozoneLocalDataSource,
    private val metroLineRepository: MetroLineDataSource,
    private val metroStationRepository: MetroStationLocalSource
) : LocalitySearchResolverContract {

    /**
     * Returns null when the record behind the hit is not found; the province branch has no such
     * check and always calls the factory.
     */
    override fun resolve(query: String, suggestion: LocalityAutocomplete): LocalitySearchSuggestion? {

        val id = suggestion.id

        return when (suggestion.type) {

            // province
            1 -> {
                val province = provinceRepository.getProvinceByName(id).toDomain()
                // The region is looked up only when the province resolved; otherwise null is
                // passed on.
                val region = province?.let { regionRepository.convert(it.id) }

                val result = mapper.buildProvinceTextSuggestion(province, region)
                result.highlightMatch(query)
            }

            // city
            2 -> {
                // id must be numeric here; toLong throws NumberFormatException on any other text,
                // and the exception reaches the caller.
                val city = cityRepository.getCityById(id.toLong()).toDomain()

                when {

                    // if city is null it means that the city is not into the db
                    // so we can skip it
                    city == null -> null

                    // if city is macro-zone we show the city title only
                    city.isUrbanArea -> {
                        val result = mapper.buildCityNameSuggestion(city)
                        result.highlightMatch(query)
                    }

                    // else is a real city
                    else -> {
                        // The city's province is looked up by name, using an empty string when
                        // fkProvincia is null; a province label is passed only if that lookup
                        // resolves.
                        val province = provinceRepository.getProvinceByName(city.fkProvincia.orEmpty())
                            .toDomain()
                        val result = mapper.buildCityTextSuggestion(
                            city,
                            province?.let { mapper.provinceLabel(it) }
                        )
                        result.highlightMatch(query)
                    }
                }
            }

            // metro station
            8 -> {

                // A station found without its line still yields null, because the line name is
                // needed to build the suggestion.
                val station = metroStationRepository.findStation(id)
                val line = station?.let {
                    metroLineRepository.findLine(it.fkMetro)
                }

                when {
                    // metro line not found
                    station == null || line == null -> null

                    else -> {

                        // Requires the line's city in the local db: the !! throws
                        // NullPointerException otherwise.
                        val city = cityRepository.getCityById(line.fkCity).toDomain()!!
                        val location =
                            Location.Builder(city.idComune.toString()).let { builder ->
                                builder.formattedName = station.name
                                builder.type = Location.Type.METRO
                                // Metro entries take the form line[station]; for example, fkMetro
                                // 12 and station id 345 give "12[345]".
                                builder.metro = listOf("${station.fkMetro}[${station.id}]")
                                builder.build()
                            }

                        val result = mapper.buildFullSuggestion(
                            context,
                            city,
                            location,
                            station.name,
                            line.name,
                        )

                        result.highlightMatch(query)
                    }
                }
            }

            // zone
            3 -> {
                val zone = zoneRepository.getZone(id.toLong())

                when (zone) {
                    null -> null
                    else -> {
                        val city = cityRepository.getCityById(zone.fkComune).toDomain()!!
                        val location =
                            Location.Builder(city.idComune.toString()).let { builder ->
                                builder.type = Location.Type.ZONES
                                // A zone is recorded by its macro-zone id alone, for example "7",
                                // unlike the micro-zone form below.
                                builder.zones = listOf(zone.idMacrozona.toString())
                                builder.build()
                            }

                        // The display name comes from NameLocalizer, using the current HTTP
                        // language, the zone's i18n data and its plain nome.
                        mapper
                            .buildLocationTextSuggestion(
                                city,
                                location,
                                NameLocalizer.localizeName(
                                    getLanguage(),
                                    zone.i18n,
                                    zone.nome
                                )
                            )
                            .highlightMatch(query)
                    }
                }
            }

            // micro-zone
            6 -> {

                val microzone = microzoneRepository.getMicrozone(id.toLong())

                when (microzone) {
                    null -> null
                    else -> {
                        val city = cityRepository.getCityById(microzone.fkComune).toDomain()!!
                        val location =
                            Location.Builder(city.idComune.toString()).let { builder ->
                                builder.type = Location.Type.ZONES
                                // Micro-zones are written as macro[micro], so fkMacrozona 7 and
                                // idMicrozona 42 give "7[42]".
                                builder.zones =
                                    listOf("${microzone.fkMacrozona}[${microzone.idMicrozona}]")
                                builder.build()
                            }

                        mapper
                            .buildLocationTextSuggestion(
                                city,
                                location,
                                NameLocalizer.localizeName(
                                    getLanguage(),
                                    microzone.i18n,
                                    microzone.nome.orEmpty()
                                )
                            )
                            .highlightMatch(query)
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Holds highlightMatch as an extension, so it can be called on any suggestion the factory
     * returns.
     */
    companion object {

        /**
         * Highlight the portion of the [LocalitySearchSuggestion.localizedCityName] based on the query.
         *
         * @param query query string
         */
        fun LocalitySearchSuggestion.highlightMatch(query: String) = apply {

            // Accents are stripped from both sides before matching, so a query without accents
            // still finds an accented name; the indexes refer to the stripped title.
            val title = localizedCityName?.removeAccents()
            val queryClean = query.removeAccents()

            // With no title or no match, matchingRange stays as the factory set it. For example,
            // title "Milano" and query "LAN" give start 2 and end 5; an empty query matches at 0
            // and gives the range 0..0.
            if (title != null && title.contains(queryClean, true)) {
                val start = title.indexOf(queryClean, ignoreCase = true)
                val end = start + queryClean.length

                matchingRange = LocalitySearchSuggestion.MatchingRange(start, end)
            }
        }
    }
}
