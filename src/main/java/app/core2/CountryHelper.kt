package app.core2

import android.content.Context
import app.config2.AppSettings
import java.util.Locale
import logging.Log2

/**
 * Get the current country and translations
 *
 */
object CountryHelper {

    /**
     * Initialized and reference to country store
     */
    internal lateinit var countryStore: CountryStore

    /**
     * Country data mapped by country key
     */
    lateinit var countryData: LinkedHashMap<String, CountryData>

    /**
     * Default country
     */
    internal lateinit var defaultCountry: String

    /**
     * The supported countries
     */
    internal lateinit var supportedCountries: List<String>

    /**
     * Common config for translations
     */
    internal lateinit var commonConfig: AppSettings

    /**
     * Data class for country data, holding both a label and a name
     */
    data class CountryData(val label: String, val countryName: String)

    /** A country as a picker lists it: its key and its label. */
    data class Country(val code: String, val label: String)

    fun getCountry(): String {
        val prefs = countryStore.preferences.value
        // Read country from prefs
        val country = if (prefs.contains("indomio.country")) {
            prefs.getString("indomio.country", defaultCountry.uppercase(Locale.ROOT))
        } else {
            // If there is no country in preferences, set and return the default
            val defaultCountry = defaultCountry.uppercase(Locale.ROOT)
            countryStore.setCountry(defaultCountry)
            defaultCountry
        }
        return country ?: ""
    }

    fun getCommonConfigValue() = commonConfig.sitePrefix.takeIf { it.isNotEmpty() }

    /**
     * Loads the countries from resources
     */
    fun loadCountries(context: Context) {
        countryData = supportedCountries.map { countryCode ->
            val countryKey = "_country_label_${countryCode.lowercase(Locale.ROOT)}"
            val countryId = getStringResourceId(countryKey, context, null)
            val countryLabel = context.getString(countryId)

            val countryNameKey = "_country_name_${countryCode.lowercase(Locale.ROOT)}"
            val countryNameId = getStringResourceId(countryNameKey, context, null)
            val countryName = context.getString(countryNameId)

            countryCode to CountryData(countryLabel, countryName)
        }.toMap(LinkedHashMap())
    }

    /**
     * Returns a string resource id from a string name. Throws if no string is found and no
     * fallback is given
     */
    private fun getStringResourceId(key: String, context: Context, fallbackId: Int?): Int {
        val countryId = context.resources.getIdentifier(key, "string", context.packageName)
        return if (countryId == 0) {
            if (fallbackId != null) {
                fallbackId
            } else {
                throw IllegalArgumentException("Cannot find string with name $key")
            }
        } else {
            countryId
        }
    }

    data class CountryViewModel(val key: String, val description: String)

    class DefaultCountryProvider(
            private val context: Context) : CountryProvider {

        override fun getDefaultCountry(): String = CountryHelper.defaultCountry
        override fun getSupportedCountries(): Set<String> = supportedCountries.toSet()

        override fun translate(languageKey: String): String {
            val key = languageKey.lowercase(Locale.getDefault())
            val suffix = commonConfig.getSuffixFor(key)
            return suffix
        }

        override fun getCountryLabel(): String {
            // Returns the label for the current country
            val country = getCountry()
            return countryData[country]?.label
                    ?: throw IllegalArgumentException("Invalid country $country")
        }

        override fun setCountry(country: String) {
            // Update country
            Log2.debug("CountryHelper", "Updating country: %s", country)
            if (country in supportedCountries) {
                countryStore.setCountry(country)
            } else {
                throw IllegalArgumentException("Invalid country $country")
            }
        }

        override fun reloadCountries() {
            loadCountries(context)
        }
    }
}
