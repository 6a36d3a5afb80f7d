package it.mivenia.android.geocoder.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * A missing lat or lng key leaves the Double at 0.0 after Gson parsing.
 */
@KeepGsonModel
data class AutocompleteLocation(

    @JsonFieldName("lat")
    val latitude: Double,

    @JsonFieldName("lng")
    val longitude: Double
)
