package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable
import uf.b_2

/**
 * Every field is required and non-null, so each attachment always names both its message and its
 * thread.
 */
@KeepGsonModel
@Serializable
data class MessageAttachment(
    @b_2("id")
    val id: Long,
    @b_2("filename")
    val fileName: String,
    @b_2("url")
    val url: String,
    @b_2("mimeType")
    val mimeType: String,
    @b_2("message")
    val messageRef: MessageRef,
    @b_2("thread")
    val threadRef: ThreadRef
)
