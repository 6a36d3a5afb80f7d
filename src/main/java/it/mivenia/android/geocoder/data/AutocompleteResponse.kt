package it.mivenia.android.geocoder.data

import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geocoder.domain.model.AutocompleteItem

import uf.JsonFieldName

/**
 * status is parsed but private, so only results and requestId are readable outside.
 */
@KeepGsonModel
data class AutocompleteResponse(
    @JsonFieldName("results")
    val results: List<AutocompleteItem>,

    @JsonFieldName("status")
    private val status: String,

    @JsonFieldName("requestId")
    val requestId: String
)
