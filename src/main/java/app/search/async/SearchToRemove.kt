/*
 * Holds a search id with an index; equality compares both.
 */
package app.search.async

data class SearchToRemove(
    val id: Long,
    val index: Int,
)
