/*
 * Models a plain text message whose text may be null, with the shared message fields.
 */
package app.chat.message

import messaging4.MessagingThread

/**
 * isTemporary has no default, so every caller must state it, even through the generated overloads.
 */
data class TextMessageUiModel @JvmOverloads constructor(
        override val id: Long,
        override val estateRef: String?,
        override val timestamp: Long,
        override val isRead: Boolean,
        override val direction: MessagingThread.Message.Direction,
        override var isFirstOfDay: Boolean = false,
        override var newDirection: Boolean = false,
        val text: String?,
        override val isTemporary: Boolean
) : MessageUiModel()
