package it.mivenia.android.geo.locality.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geo.city.domain.model.City

/**
 * Class which holds all information relative to a suggestion for a locality search such as
 * the full and localized city name, the city and the location.
 */
@KeepGsonModel
class LocalitySearchSuggestion(
    /**
     * The formatted and visualized name of the suggestion.
     */
    var fullCityName: String? = null,

    /**
     * The localized name for the given location, only if available.
     */
    val localizedCityName: String? = null,

    /**
     * Represents [City] which this location belongs to.
     * Pay attention that [City] might be null.
     */
    val city: City? = null,

    /**
     * Represents [Location] for the given suggestion.
     */
    var location: Location
) : Parcelable {

    /**
     * Contains i18n information related to this search.
     */
    @Transient
    var i18nMap: Map<String, String>? = null

    /**
     * Marks the matching substring.
     */
    @Transient
    var matchingRange: MatchingRange? = null

    /**
     * Checks if current suggestion has its city available.
     */
    val hasCityAvailable: Boolean
        get() = city?.isUrbanArea ?: false

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || LocalitySearchSuggestion::class.java != other.javaClass) {
            return false
        }

        val that = other as LocalitySearchSuggestion

        // Only location and fullCityName decide equality. localizedCityName, city, i18nMap and
        // matchingRange are ignored, and hashCode uses the same two fields.
        return location == that.location && fullCityName == that.fullCityName
    }

    override fun hashCode(): Int {
        var result = fullCityName?.hashCode() ?: 0
        result = 31 * result + location.hashCode()
        return result
    }

    /**
     * Checks if current suggestion has city listings available or not.
     * True only if current [location] type is a city or zones one and
     * the [city] has a numZone greater than 0.
     */
    fun hasCityListings(): Boolean {
        if (Location.Type.CITY == location.type || Location.Type.ZONES == location.type) {
            // Also false when city is null, even for a CITY or ZONES location.
            city?.run {
                return numzone > 0
            }
        }
        return false
    }

    /**
     * Checks if the location contains a [Location.Type.CITY] or [Location.Type.ZONES]
     * but [city] is null.
     *
     * @return  true in case current suggestion contains a CITY or ZONE type but City
     *          is null, false otherwise.
     */
    fun isMissingCity(): Boolean {
        return (Location.Type.CITY == location.type
                || Location.Type.ZONES == location.type) && city == null
    }

    /**
     * The write order must match the read order in CREATOR: fullCityName, localizedCityName, city,
     * location. The transient i18nMap and matchingRange are not parceled and come back null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(fullCityName)
            writeString(localizedCityName)
            writeParcelable(city, flags)
            writeParcelable(location, flags)
        }
    }

    /**
     * Data class to hold matching range.
     */
    data class MatchingRange(val start: Int, val end: Int)

    companion object {

        /**
         * Creates a new [LocalitySearchSuggestion] starting from the given one.
         */
        fun duplicate(suggestion: LocalitySearchSuggestion): LocalitySearchSuggestion {
            // The new suggestion shares the same city and location instances, so mutating its
            // location (for example with resetToCity) changes the original too. matchingRange is
            // not carried over.
            return LocalitySearchSuggestion(
                suggestion.fullCityName,
                suggestion.localizedCityName,
                suggestion.city,
                suggestion.location
            ).also {
                it.i18nMap = suggestion.i18nMap
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LocalitySearchSuggestion> =
            object : Parcelable.Creator<LocalitySearchSuggestion> {
                override fun createFromParcel(parcel: Parcel): LocalitySearchSuggestion {
                    // Location is read with a non-null assertion, so a parcel holding a null
                    // location throws here.
                    return LocalitySearchSuggestion(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(LocalitySearchSuggestion::class.java.classLoader),
                        parcel.readParcelable(LocalitySearchSuggestion::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<LocalitySearchSuggestion?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
