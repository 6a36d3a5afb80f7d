package app.core2

/** The language and country the app uses for its requests and texts. */
interface LocaleInfo {
    fun languageCode(): String

    fun countryCode(): String

    fun getLanguage(): String

    fun setLanguage(language: String)

    /** The languages the app offers, as codes. */
    fun getSupportedLocales(): List<String>
}
