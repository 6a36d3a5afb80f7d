package app.core2

/**
 * Get the current country and translations
 *
 */
interface CountryProvider {

    fun translate(languageKey: String): String

    /**
     * Gets the set of supported countries
     */
    fun getSupportedCountries(): Set<String>

    /**
     * Gets the default fallback country if there is none set for the user
     */
    fun getDefaultCountry(): String

    /**
     * Get the current country label
     */
    fun getCountryLabel(): String

    /**
     * Change the current country
     */
    fun setCountry(country: String)

    /**
     * Reloads the countries
     */
    fun reloadCountries()

    /** The supported country named like the language, else the default one. */
    fun findCountry(language: String): String =
        getSupportedCountries().firstOrNull { it.equals(language, ignoreCase = true) } ?: getDefaultCountry()
}
