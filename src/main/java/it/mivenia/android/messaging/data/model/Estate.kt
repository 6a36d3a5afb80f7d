/*
 * Holds an estate's id, ref and url as nullable strings defaulting to null, with Gson keys
 * matching the property names.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class Estate(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("url")
    val url: String? = null
)
