/*
 * Request payload for sending a message to one thread, with identical JSON names under both Gson
 * and kotlinx serialization.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Recipients are a list, and source defaults to "android".
 */
@KeepGsonModel
@Serializable
data class SendMessageRequestBody(
    @SerializedName("from")
    val from: UserId,
    @SerializedName("message")
    val message: MessagingContent,
    @SerializedName("source")
    val source: String = "android",
    @SerializedName("thread")
    val thread: ThreadRef,
    @SerializedName("to")
    val to: List<UserId>,
)
