/*
 * Models an attachment message for the chat list: a file url and name plus the shared message
 * fields.
 */
package app.chat.message

import messaging4.MessagingThread

/**
 * JvmOverloads gives Java callers constructors that can leave out the two defaulted flags.
 */
data class AttachmentMessageUiModel @JvmOverloads constructor(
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
