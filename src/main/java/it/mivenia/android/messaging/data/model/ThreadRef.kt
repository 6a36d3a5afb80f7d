/*
 * Minimal thread reference holding only the id, used by SendMessageRequestBody to name the target
 * thread.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class ThreadRef(
    @SerializedName("id")
    val id: String,
)
