/*
 * Chat message with direction, read flag, attachments and optional data; only
 * unreadMessagesFromThis is mutable, defaulting to 0.
 */
package app.chat.model

import messaging4.MessagingThread.Message.Direction

data class Message(
    val id: Long,
    val direction: Direction,
    val text: String,
    val timestamp: Long,
    val isRead: Boolean,
    val attachments: List<Attachment>,
    val data: Data?,
    var unreadMessagesFromThis: Int = 0
)
