package core

import app.core2.CountryHelper
import app.core2.HttpClient
import java.util.Locale

/**
 * The country the app is set to and the language it shows its texts in, as codes and as a locale.
 */
object CountryCodeHolder {
    fun getCountryCode(): String = CountryHelper.getCountry()

    fun getLanguageCode(): String = HttpClient.language()

    fun getLocale(language: String): Locale = Locale(language, getCountryCode())
}
