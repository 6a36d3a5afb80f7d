package app.chat.message

import messaging4.MessagingThread

/**
 * One row of a conversation: what every kind of message shows beside its own content.
 */
abstract class MessageUiModel {
    abstract val id: Long
    abstract val estateRef: String?
    abstract val timestamp: Long
    abstract val isRead: Boolean
    abstract val direction: MessagingThread.Message.Direction
    abstract var isFirstOfDay: Boolean
    abstract var newDirection: Boolean
    abstract val isTemporary: Boolean

    /**
     * Unread messages counted from this one on; the row shows the "new messages" label above it.
     */
    var unreadCount: Int = 0
}
