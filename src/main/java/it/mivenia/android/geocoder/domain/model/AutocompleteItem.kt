package it.mivenia.android.geocoder.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel


/**
 * Represents an autocomplete object.
 */
@KeepGsonModel
data class AutocompleteItem(

    @SerializedName("formatted_address")
    private val formattedAddress: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("context")
    val context: String,

    @SerializedName("geometry")
    val geometry: AutocompleteGeometry,

    @SerializedName("type")
    private val type: String
)
