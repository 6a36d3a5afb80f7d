/*
 * A sealed result type whose only subtype, InvalidSearch, carries the message string.
 */
package app.ui.rows

sealed class SearchResult(open val message: String) {
    data class InvalidSearch(override val message: String) : SearchResult(message)
}
