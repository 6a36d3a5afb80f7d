package app.chat.message

import chat.domain.ChatMessage

/**
 * Text may be null; callers showing it must handle the missing case.
 */
data class TextMessageUiModel @JvmOverloads constructor(
        override val id: Long,
        override val estateRef: String?,
        override val timestamp: Long,
        override val isRead: Boolean,
        override val direction: ChatMessage.Metadata.Direction,
        override var isFirstOfDay: Boolean = false,
        override var newDirection: Boolean = false,
        val text: String?,
        override val isTemporary: Boolean
) : FeedbackView()
