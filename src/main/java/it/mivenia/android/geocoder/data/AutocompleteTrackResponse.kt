/*
 * Gson shape of a tracking reply holding a numeric code and a message, both private.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel


@KeepGsonModel
data class AutocompleteTrackResponse(

    @SerializedName("code")
    private val code: Int,

    @SerializedName("message")
    private val message: String
)
