/*
 * Request body for a message update, serializable by both kotlinx.serialization and Gson under the
 * same keys: user, message and thread.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class UpdateMessageRequestBody(
    @SerialName("user")
    @SerializedName("user")
    val user: UserId,
    @SerialName("message")
    @SerializedName("message")
    val updatedAt: UpdatedAt,
    @SerialName("thread")
    @SerializedName("thread")
    val thread: ThreadRef
) {

    /**
     * Serialized under the "message" key, so the update time is sent as message.sentAt.
     */
    @Serializable
    @KeepGsonModel
    data class UpdatedAt(
        @SerialName("sentAt")
        @SerializedName("sentAt")
        val updatedAtTimestampSeconds: Long
    )
}
