/*
 * Builds LocalitySearchSuggestion values for cities, provinces, zones, metro stations and plain
 * locations, while subclasses supply the name, count labels, address format and province lookup.
 * Display names are joined from " • " pieces: labels come from NameLocalizer with addressFormat,
 * name() adds an optional suffix and buildProvinceSuffix adds a province label when a lookup
 * exists. Some builders start from buildCityNameSuggestion and then overwrite fullCityName.
 */
package locality.suggestion

import android.content.Context
import locality.suggest.SuggestionFactory as LocalitySuggestionProvider
import app.geo.province.LabelProvider as ProvinceLabelLookup
import app.zone.codec.MicrozoneIdCodec
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.domain.model.Province
import localization.NameLocalizer
import lu.lorbevan.android.R

/**
 * Base implementation of the factory methods of [LocalitySearchSuggestion].
 */
abstract class SuggestionFactory : LocalitySuggestionProvider {

    override fun buildLocationTextSuggestion(
        city: City?,
        location: Location,
        locationName: String?
    ): LocalitySearchSuggestion {
        // Example: locationName "Centro" with city label "Roma" gives "Centro • Roma"; the short
        // name stays the bare location name.
        return LocalitySearchSuggestion(
            fullCityName = locationName + " • " + cityLabel(city),
            localizedCityName = locationName,
            city = city,
            location = location
        )
    }

    override fun buildFullSuggestion(
        context: Context,
        city: City?,
        location: Location,
        metroStationName: String?,
        zoneName: String?
    ): LocalitySearchSuggestion {
        // Short name is the metro string, the station, a dash and the zone, e.g. station "Lotto"
        // and zone "Fiera" give metro text then "Lotto - Fiera".
        val shortName = StringBuilder(
            context.getString(R.string._metro)
        ).append(" ").append(metroStationName).append(" - ").append(zoneName)

        return LocalitySearchSuggestion(
            fullCityName = shortName.toString() + " • " + cityLabel(city),
            localizedCityName = shortName.toString(),
            city = city, location = location
        )
    }

    override fun buildCityTextSuggestion(
        city: City,
        location: String?
    ): LocalitySearchSuggestion {
        val cityName = cityLabel(city)
        return LocalitySearchSuggestion(
            fullCityName = cityName + if (location.isNullOrEmpty()) ""
                else " • $location",
            localizedCityName = cityName,
            city = city,
            location = createLocation(
                Location.Type.CITY, city.idComune.toString()
            )
        )
    }

    override fun buildCityIdSuggestion(
        city: City?,
        zoneCount: Int
    ): LocalitySearchSuggestion {
        val suggestion = buildCityNameSuggestion(city)
        // Only a positive count replaces the full name, dropping the name() suffix: 1 zone gives
        // "Roma • 1 " plus singularLabel, 3 zones give pluralLabel.
        if (zoneCount > 0) {
            suggestion.fullCityName = suggestion.localizedCityName +
                " • " +
                zoneCount +
                " " +
                (if (zoneCount > 1) pluralLabel else singularLabel)
        }
        return suggestion
    }

    override fun buildProvinceSuggestion(
        province: Province?,
        shortCityName: String?,
        location: String?
    ): LocalitySearchSuggestion {
        val canonicalName = province?.id ?: ""
        // Unlike createLocation, this location carries shortCityName as its formatted name; a null
        // province yields an empty id.
        val l = Location.Builder(canonicalName).also {
            it.formattedName = shortCityName
            it.type = Location.Type.PROVINCE
        }.build()
        return LocalitySearchSuggestion(
            fullCityName = shortCityName + buildProvinceSuffix(location),
            localizedCityName = shortCityName,
            location = l
        )
    }

    override fun buildCitySuggestion(city: City?): LocalitySearchSuggestion {
        return buildCityNameSuggestion(city)
    }

    override fun cityLabel(city: City?): String? {
        return if (city != null) {
            NameLocalizer.localizeName(
                addressFormat, city.i18n, city.nome
            )
        } else null
    }

    override fun buildLocationSuggestion(location: Location): LocalitySearchSuggestion {
        return LocalitySearchSuggestion(
            location = location
        ).apply {
            // Full name is copied from the location's formatted name after construction; other
            // fields keep the constructor's defaults.
            fullCityName = location.formattedName
        }
    }

    override fun provinceLabel(province: Province?): String? {
        return if (province != null) {
            NameLocalizer.localizeName(
                addressFormat, province.i18n, province.name
            )
        } else null
    }

    override fun buildSuggestionWithLocation(
        shortCityName: String?,
        fullName: String?,
        city: City?,
        location: Location
    ): LocalitySearchSuggestion {
        return LocalitySearchSuggestion(
            fullName, shortCityName, city, location
        )
    }

    override fun buildCityNameSuggestion(city: City?): LocalitySearchSuggestion {
        val localizedCityName = cityLabel(city)
        val cityNameBuilder = localizedCityName + name()
        // Since numzone > 0 is already required, the bracketed clause reduces to not being an
        // urban area: a capoluogo with zones outside an urban area gets a ZONES location,
        // everything else, a null city included, a CITY one.
        return if (city != null && city.capoluogo == 1 && city.numzone > 0 &&
            (!city.isUrbanArea || city.numzone <= 0)
        ) {
            LocalitySearchSuggestion(
                fullCityName = cityNameBuilder,
                localizedCityName = localizedCityName,
                city = city,
                location = createLocation(
                    Location.Type.ZONES, city.idComune.toString()
                )
            )
        } else {
            LocalitySearchSuggestion(
                fullCityName = cityNameBuilder,
                localizedCityName = localizedCityName,
                city = city,
                location = createLocation(
                    Location.Type.CITY, city?.idComune?.toString() ?: ""
                )
            )
        }
    }

    override fun buildZoneSuggestion(
        city: City?,
        location: Location,
        shortCityName: String?
    ): LocalitySearchSuggestion {
        return LocalitySearchSuggestion(
            fullCityName = if (location.hasZones()) {
                // location.zones must be non-null whenever hasZones() is true, or the !! throws; 2
                // microzones give "Milano • 2 " plus pluralLabel.
                val numberOfMicrozone =
                    MicrozoneIdCodec.countMicrozones(location.zones!!)
                "$shortCityName • $numberOfMicrozone " +
                    if (numberOfMicrozone > 1) pluralLabel else singularLabel
            } else {
                shortCityName + name()
            },
            localizedCityName = shortCityName,
            city = city,
            location = location
        )
    }

    /** Suffix with the configured name, or empty when there is none. */
    fun name(): String {
        val cityName = name
        // A null or empty name gives an empty suffix, otherwise "Centro" becomes " • Centro".
        return if (!cityName.isNullOrEmpty()) " • $cityName" else ""
    }

    /** Suffix with the province label, or empty when no formatter is set. */
    fun buildProvinceSuffix(str: String?): String {
        // With no lookup the suffix is empty whatever str holds; otherwise the lookup's label for
        // str follows " • ".
        return nameFormatter?.let {
            " • ${it.labelFor(str)}"
        } ?: ""
    }

    /**
     * Optional text appended by name() to city and zone names.
     */
    abstract val name: String?

    abstract val singularLabel: String

    /**
     * Paired with singularLabel after a zone or microzone count: singular for exactly 1, plural
     * above 1.
     */
    abstract val pluralLabel: String

    abstract val addressFormat: String

    /**
     * When null, buildProvinceSuffix returns an empty string.
     */
    abstract val nameFormatter: ProvinceLabelLookup?

    companion object {

        @JvmStatic
        fun createLocation(type: Location.Type, id: String): Location =
            Location.Builder(id).apply {
                this.type = type
                zones = Location.Builder.splitSemicolonList("")
            }.build()
    }
}
