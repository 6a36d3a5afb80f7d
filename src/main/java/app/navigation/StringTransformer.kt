/*
 * Contract for mapping one string to another; translate may return null.
 */
package app.navigation

interface StringTransformer {
    fun translate(text: String): String?
}
