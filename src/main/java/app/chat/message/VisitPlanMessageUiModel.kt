/*
 * Models a planned visit message: agent and guest links, a note, the visit date split into
 * preformatted strings, and details of the linked ad.
 */
package app.chat.message

import messaging4.MessagingThread
import visit.VisitType

/**
 * isTemporary defaults to false, unlike in the text and attachment models.
 */
data class VisitPlanMessageUiModel @JvmOverloads constructor(
    override val id: Long,
    override val estateRef: String?,
    override val timestamp: Long,
    override val isRead: Boolean,
    override val direction: MessagingThread.Message.Direction,
    override var isFirstOfDay: Boolean = false,
    override var newDirection: Boolean = false,
    val agentLink: String,
    val guestLink: String,
    val note: String,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val month: String,
    val hour: String,
    val visitType: VisitType,
    val adImageUrl: String?,
    val adDescription: String,
    val adPrice: String,
    val isUserAgent: Boolean,
    val isAdActive: Boolean,
    override val isTemporary: Boolean = false
) : MessageUiModel()
