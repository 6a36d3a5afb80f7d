/*
 * Models a visit request message: chosen days and time slots, the visit type, the any-time and
 * as-soon-as-possible flags, and a note.
 */
package app.chat.message

import messaging4.MessagingThread
import visit.VisitType

/**
 * visitDays is typed as ArrayList while visitTimetables is a read-only List, and isTemporary
 * defaults to false.
 */
data class VisitRequestMessageUiModel @JvmOverloads constructor(
    override val id: Long,
    override val estateRef: String?,
    override val timestamp: Long,
    override val isRead: Boolean,
    override val direction: MessagingThread.Message.Direction,
    override var isFirstOfDay: Boolean = false,
    override var newDirection: Boolean = false,
    val visitDays: ArrayList<String>,
    val visitTimetables: List<String>,
    val visitType: VisitType,
    val atAnyTime: Boolean,
    val asSoonAsPossible: Boolean,
    val note: String,
    override val isTemporary: Boolean = false
) : MessageUiModel()
