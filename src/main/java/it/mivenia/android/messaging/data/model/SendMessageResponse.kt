/*
 * Server reply to a send, pairing the resulting message with its thread's metadata.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * The thread comes back as SendMessageThread, not the request's bare ThreadRef.
 */
@KeepGsonModel
@Serializable
data class SendMessageResponse(
    @SerializedName("message")
    val message: Message,
    @SerializedName("thread")
    val thread: SendMessageThread,
)
