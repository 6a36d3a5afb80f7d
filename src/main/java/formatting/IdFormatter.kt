package formatting

import app.uri.appendQueryParameters

/** Builds the web view pages' addresses. */
object IdFormatter {
    /** The page at [baseUrl] in the app's language ([languageTag], e.g. "it-IT"). */
    fun buildUrl(baseUrl: String, languageTag: String): String =
        baseUrl.appendQueryParameters(mapOf("lang" to languageTag))
}
