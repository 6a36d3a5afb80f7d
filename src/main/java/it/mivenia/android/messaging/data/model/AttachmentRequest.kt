/*
 * Models an attachment upload body as a meta object plus a payload string. Each property carries
 * matching kotlinx.serialization and Gson names, so both libraries read and write the same
 * snake_case JSON keys.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class AttachmentRequest(
    @SerialName("meta")
    @SerializedName("meta")
    val meta: Meta,
    @SerialName("payload")
    @SerializedName("payload")
    val payload: String,
) {
    /**
     * Describes the file; contentTransferEncoding is the only field with a default, "base64", and
     * size is held as a string, not a number.
     */
    @KeepGsonModel
    @Serializable
    data class Meta(
        @SerialName("content_transfer_encoding")
        @SerializedName("content_transfer_encoding")
        val contentTransferEncoding: String = "base64",
        @SerialName("content_type")
        @SerializedName("content_type")
        val contentType: String,
        @SerialName("filename")
        @SerializedName("filename")
        val filename: String,
        @SerialName("size")
        @SerializedName("size")
        val size: String,
    )
}
