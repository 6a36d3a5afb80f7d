/*
 * Holds a description text together with a nullable language value.
 */
package app.translation

data class TranslationData(
    val language: String?,
    val description: String
)
