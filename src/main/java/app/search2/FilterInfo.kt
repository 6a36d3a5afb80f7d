/*
 * Holds a filter id and its optional analyticsValue; SearchInfo uses it for its filter lists.
 */
package app.search2

data class FilterInfo(
    val id: String,
    val analyticsValue: String?
)
