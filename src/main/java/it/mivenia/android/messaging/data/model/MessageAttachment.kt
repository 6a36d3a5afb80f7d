/*
 * Describes one file attached to a message, linking back to its message and thread through
 * MessageRef and ThreadRef values.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class MessageAttachment(
    @SerializedName("id")
    val id: Long,
    @SerializedName("filename")
    val fileName: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("mimeType")
    val mimeType: String,
    @SerializedName("message")
    val messageRef: MessageRef,
    @SerializedName("thread")
    val threadRef: ThreadRef
)
