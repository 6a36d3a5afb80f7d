/*
 * Declares builders that turn cities, provinces and locations into LocalitySearchSuggestion
 * values, plus two helpers that return display labels for a province or a city. The builders
 * differ by their extra input: some take only the place, some add the typed query, a numeric query
 * id, or subText and urlType strings, and buildFullSuggestion also needs an Android Context. Most
 * place parameters are nullable, so implementations must handle a missing city or province. The
 * location, the zone, and the city passed to buildCityTextSuggestion are non-null.
 */
package locality.suggest

import android.content.Context
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.domain.model.Province

interface SuggestionFactory {
    fun buildCityNameSuggestion(city: City?): LocalitySearchSuggestion

    fun buildCityTextSuggestion(
        city: City,
        query: String?,
    ): LocalitySearchSuggestion

    fun buildCityIdSuggestion(
        city: City?,
        queryId: Int,
    ): LocalitySearchSuggestion

    fun buildProvinceSuggestion(
        province: Province?,
        subText: String?,
        urlType: String?,
    ): LocalitySearchSuggestion

    fun buildProvinceTextSuggestion(
        province: Province?,
        query: String?,
    ): LocalitySearchSuggestion

    fun buildCitySuggestion(city: City?): LocalitySearchSuggestion

    fun buildLocationSuggestion(
        location: Location,
    ): LocalitySearchSuggestion

    fun buildLocationTextSuggestion(
        city: City?,
        location: Location,
        query: String?,
    ): LocalitySearchSuggestion

    fun buildZoneSuggestion(
        city: City?,
        zone: Location,
        query: String?,
    ): LocalitySearchSuggestion

    fun buildSuggestionWithLocation(
        subText: String?,
        urlType: String?,
        city: City?,
        queryLocation: Location,
    ): LocalitySearchSuggestion

    fun buildFullSuggestion(
        context: Context,
        city: City?,
        queryLocation: Location,
        subText: String?,
        urlType: String?,
    ): LocalitySearchSuggestion

    /**
     * Labels are nullable, so callers must handle a province or city that has no label.
     */
    fun provinceLabel(province: Province?): String?

    fun cityLabel(city: City?): String?
}
