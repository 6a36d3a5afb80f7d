package app.core2

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import lu.lorbevan.android.R

/**
 * The language the app sends to its web services and shows its texts in: the one the user picked
 * ([updateLanguage]), else the device's.
 */
object HttpClient {

    private const val PREFS = "http_client"
    private const val KEY_LANGUAGE = "language"

    private var language: String? = null

    fun defaultLanguage(): String = Locale.getDefault().language

    fun language(): String = language ?: defaultLanguage()

    fun getLanguage(): String = language()

    fun getDefaultLocale(): Locale = Locale(language())

    /** Suffix for stored keys, so each language keeps its own data. */
    fun keySuffix(): String = "_" + language()

    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    fun updateLanguage(context: Context, language: String) {
        this.language = language
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
    }

    fun wrapContext(base: Context, locale: Locale): Context {
        if (language == null) {
            language = base.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
        }
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(if (language != null) Locale(language!!) else locale)
        return base.createConfigurationContext(configuration)
    }

    /** Gives the current language to the stores that keep data per language, and changes it. */
    open class Builder(val context: Context? = null) : LocaleInfo {
        fun language(): String = HttpClient.language()

        override fun languageCode(): String = language()

        override fun countryCode(): String = Locale.getDefault().country

        override fun getLanguage(): String = language()

        override fun setLanguage(language: String) = updateLanguage(context!!, language)

        override fun getSupportedLocales(): List<String> =
            context!!.resources.getStringArray(R.array.available_languages_codes).toList()
    }

    class HttpClientBuilder(context: Context) : Builder(context)
}
