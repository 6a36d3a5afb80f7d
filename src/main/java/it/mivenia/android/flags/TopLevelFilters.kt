/*
 * Holds an ordered list of strings read from the "order" key, an empty list by default.
 */
package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class TopLevelFilters(
    @SerializedName("order") val order: List<String> = emptyList()
)
