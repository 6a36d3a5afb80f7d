package geo.country

/**
 * Defines a contract for resolving [provinceId] to its corresponding country.
 */
interface CountryIdResolver {

    /**
     * @return String identifier for country or null if not found.
     */
    fun findCountryId(provinceId: String): String?
}
