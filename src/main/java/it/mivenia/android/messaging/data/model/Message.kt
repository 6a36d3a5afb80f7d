/*
 * Holds one message that Gson, through the @SerializedName keys, and kotlinx.serialization,
 * through its generated serializer, can both read and write.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, textPlain, textHtml and data may be missing from the input and then
 * become null, while the other five fields have no default and must be present.
 */
@KeepGsonModel
@Serializable
data class Message(
    @SerializedName("id")
    val id: Long,
    @SerializedName("author")
    val author: String,
    @SerializedName("textPlain")
    val textPlain: String? = null,
    @SerializedName("textHtml")
    val textHtml: String? = null,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("status")
    val status: MessageStatus,
    @SerializedName("attachments")
    val attachments: List<MessageAttachment>,
    @SerializedName("data")
    val data: Data? = null
)
