/*
 * Models an image message with the same fields as the attachment model, so only the type tells the
 * two apart.
 */
package app.chat.message

import messaging4.MessagingThread

/**
 * The mutable flags count in equals and hashCode, so setting them changes equality.
 */
data class ImageMessageUiModel @JvmOverloads constructor(
        override val id: Long,
        override val estateRef: String?,
        val attachmentId: Long,
        val threadId: String,
        override val timestamp: Long,
        override val isRead: Boolean,
        override val direction: MessagingThread.Message.Direction,
        override var isFirstOfDay: Boolean = false,
        override var newDirection: Boolean = false,
        val url: String,
        val fileName: String,
        override val isTemporary: Boolean
) : MessageUiModel()
