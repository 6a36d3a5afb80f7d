/*
 * Gson payload pairing a request id with a key, both held as private fields.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel


@KeepGsonModel
data class AutocompleteTrackItem(

    @SerializedName("requestId")
    private val requestId: String,

    @SerializedName("key")
    private val key: String
)
