/*
 * Serializable autocomplete entry with a string id and integer type.
 */
package geo.locality.autocomplete

import kotlinx.serialization.Serializable

@Serializable
public data class GeographyAutocompleteResponseItem(

    val id: String,

    val type: Int
)
