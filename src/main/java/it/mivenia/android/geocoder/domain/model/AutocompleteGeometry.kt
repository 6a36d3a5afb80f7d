/*
 * Gson wrapper that reads the autocomplete location from the JSON key "location".
 */
package it.mivenia.android.geocoder.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel


@KeepGsonModel
data class AutocompleteGeometry(

    @SerializedName("location")
    val location: AutocompleteLocation
)
