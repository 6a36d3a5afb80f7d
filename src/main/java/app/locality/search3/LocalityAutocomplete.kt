/*
 * One autocomplete entry; city name and label default to empty strings.
 */
package app.locality.search3

data class LocalityAutocomplete(
    val id: String,
    val type: Int?,
    val cityName: String = "",
    val label: String = ""
)
