package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Callers supply from, message, thread and to; source defaults to "android".
 */
@KeepGsonModel
data class SendMessageRequest(
    @SerializedName("from")
    val from: UserId,
    @SerializedName("message")
    val message: MessageContent,
    @SerializedName("source")
    val source: String = "android",
    @SerializedName("thread")
    val thread: ThreadRef,
    @SerializedName("to")
    val to: List<UserId>
)
