package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import uf.b_2

/**
 * Callers supply from, message, thread and to; source defaults to "android".
 */
@KeepGsonModel
data class SendMessageRequest(
    @b_2("from")
    val from: UserId,
    @b_2("message")
    val message: MessageContent,
    @b_2("source")
    val source: String = "android",
    @b_2("thread")
    val thread: ThreadRef,
    @b_2("to")
    val to: List<UserId>
)
