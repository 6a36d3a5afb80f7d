package it.mivenia.android.geocoder.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * Represents an autocomplete object.
 */
@KeepGsonModel
data class AutocompleteItem(

    @JsonFieldName("formatted_address")
    private val formattedAddress: String,

    @JsonFieldName("address")
    val address: String,

    @JsonFieldName("context")
    val context: String,

    @JsonFieldName("geometry")
    val geometry: AutocompleteGeometry,

    @JsonFieldName("type")
    private val type: String
)
