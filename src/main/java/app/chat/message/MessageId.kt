package app.chat.message

/** A sent message's id: its send time in seconds, also the key of its pending local copy. */
data class MessageId(val timestamp: Long)
