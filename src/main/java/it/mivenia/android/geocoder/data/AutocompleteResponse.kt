/*
 * Gson shape of an autocomplete reply: the result items, a status string kept private, and a
 * request id exposed to callers.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geocoder.domain.model.AutocompleteItem


@KeepGsonModel
data class AutocompleteResponse(
    @SerializedName("results")
    val results: List<AutocompleteItem>,

    @SerializedName("status")
    private val status: String,

    @SerializedName("requestId")
    val requestId: String
)
