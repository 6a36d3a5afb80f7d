package it.mivenia.android.geocoder.data

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * Both fields are private, so only serialization reads their values.
 */
@KeepGsonModel
data class AutocompleteTrackItem(

    @JsonFieldName("requestId")
    private val requestId: String,

    @JsonFieldName("key")
    private val key: String
)
