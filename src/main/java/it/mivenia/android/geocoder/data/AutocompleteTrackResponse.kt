package it.mivenia.android.geocoder.data

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * code and message are private, so callers cannot inspect them directly.
 */
@KeepGsonModel
data class AutocompleteTrackResponse(

    @JsonFieldName("code")
    private val code: Int,

    @JsonFieldName("message")
    private val message: String
)
