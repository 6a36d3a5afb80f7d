/*
 * Models a message payload: its text in plain, HTML and raw forms, a list of attachments and where
 * it came from, mapped to snake_case JSON keys for Gson and marked for kotlinx.serialization.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class MessagingContent(
    @SerializedName("content")
    val content: Content,
    @SerializedName("attachments")
    val attachments: List<MessageAttachment>,
    @SerializedName("source")
    val source: Source
) {

    /**
     * Kotlin callers that omit medium get "android" as its value.
     */
    @Serializable
    @KeepGsonModel
    data class Source(
        @SerializedName("medium")
        val medium: String = "android"
    )

    @Serializable
    @KeepGsonModel
    data class Content(
        @SerializedName("text_plain")
        val textPlain: String,
        @SerializedName("text_html")
        val textHtml: String,
        @SerializedName("raw")
        val raw: String
    )
}
