package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable
import uf.b_2

/**
 * textPlain, textHtml and data default to null when absent; every other field has no default and
 * must be supplied.
 */
@KeepGsonModel
@Serializable
data class Message(
    @b_2("id")
    val id: Long,
    @b_2("author")
    val author: String,
    @b_2("textPlain")
    val textPlain: String? = null,
    @b_2("textHtml")
    val textHtml: String? = null,
    @b_2("createdAt")
    val createdAt: Long,
    @b_2("status")
    val status: MessageStatus,
    @b_2("attachments")
    val attachments: List<MessageAttachment>,
    @b_2("data")
    val data: Data? = null
)
