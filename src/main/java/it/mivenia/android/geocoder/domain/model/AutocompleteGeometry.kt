package it.mivenia.android.geocoder.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * Gson ignores any other geometry keys in the JSON; only location is kept.
 */
@KeepGsonModel
data class AutocompleteGeometry(

    @JsonFieldName("location")
    val location: AutocompleteLocation
)
