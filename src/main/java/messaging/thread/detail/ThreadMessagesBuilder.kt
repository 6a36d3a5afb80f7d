/*
 * Turns one chat Message into the list of UI models the thread screen draws, choosing one case in
 * a fixed order: attachments, then a visit plan, then a visit request, then plain text. Thread
 * args and the user are read from the shared view model. Visit dates are parsed from ISO strings
 * and shown in the device locale and time zone. After the list is built, the message's unread
 * count goes on its first element.
 */
package messaging.thread.detail

import app.chat.message.AttachmentMessageUiModel
import app.chat.message.ImageMessageUiModel
import app.chat.message.MessageUiModel
import app.chat.message.VisitPlanMessageUiModel
import app.chat.message.VisitRequestMessageUiModel
import app.chat.model.Message
import app.map.mapper.AreaMapper
import visit.VisitType
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

internal class ThreadMessagesBuilder(
    private val viewModel: MessagingThreadDetailViewModel
) {
    /**
     * The when arms are tested in order, so a message with attachments and a visit plan yields
     * only attachment models. The result is empty when there are no attachments, no visit data and
     * the text is blank.
     */
    fun toUiModels(message: Message): List<MessageUiModel> {
        val args = viewModel.threadArgs
        val user = viewModel.user

        val attachments = message.attachments
        val hasAttachments = attachments.isNotEmpty()
        val text = message.text
        val visitBundle = message.data

        return when {

            hasAttachments -> {
                // Optional text first, then all attachments
                val textModel = if (text.isNotEmpty()) AreaMapper.toModel(message) else null

                // Each attachment becomes its own item sharing the message id: for example
                // "image/png" gives an ImageMessageUiModel, while "application/pdf" gives an
                // AttachmentMessageUiModel.
                val attachModels = attachments.map { attachment ->
                    val mime = attachment.mimeType
                    val refEstate = visitBundle?.estate?.ref
                    if (mime.startsWith("image/"))
                        // A message id of Long.MIN_VALUE marks the item as temporary.
                        ImageMessageUiModel(
                            id = message.id,
                            estateRef = refEstate,
                            attachmentId = attachment.id,
                            threadId = attachment.threadId,
                            timestamp = message.timestamp,
                            isRead = message.isRead,
                            direction = message.direction,
                            url = attachment.url,
                            fileName = attachment.fileName,
                            isTemporary = message.id == Long.MIN_VALUE
                        )
                    else
                        AttachmentMessageUiModel(
                            id = message.id,
                            estateRef = refEstate,
                            attachmentId = attachment.id,
                            threadId = attachment.threadId,
                            timestamp = message.timestamp,
                            isRead = message.isRead,
                            direction = message.direction,
                            url = attachment.url,
                            fileName = attachment.fileName,
                            isTemporary = message.id == Long.MIN_VALUE
                        )
                }.toMutableList<MessageUiModel>()

                // Inserting at index 0 puts the text bubble ahead of the attachments, so the
                // unread count set at the end lands on the text when there is one.
                textModel?.let { attachModels.add(0, it) }
                attachModels
            }

            visitBundle?.visitPlan != null -> {
                val now = Locale.getDefault()
                // This arm runs only when visitPlan is non-null, so requireNotNull cannot throw
                // here, and visitBundle is smart-cast to non-null on the next line.
                val visitPlan = requireNotNull(visitBundle?.visitPlan)
                val refEstate = visitBundle.estate?.ref
                // visitDateTime must carry an offset or parsing throws; for example, 09:30 at
                // +02:00 is shown as 07:30 on a device set to UTC.
                val zdt = ZonedDateTime.parse(
                    visitPlan.visitDateTime,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                ).withZoneSameInstant(ZoneId.systemDefault())

                // capitalize makes lowercase names, as some locales return them, start with a
                // capital letter.
                val weekDay = zdt.dayOfWeek.getDisplayName(TextStyle.FULL, now).capitalize()
                val day = zdt.dayOfMonth.toString()
                val month = zdt.month.getDisplayName(TextStyle.FULL, now).capitalize()
                val time =
                    zdt.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))

                // Only the exact string "virtual" selects Remote; any other value, including
                // "Virtual", falls back to InPerson.
                val type =
                    if (visitPlan.visitType == "virtual") VisitType.Remote else VisitType.InPerson
                // The bubble shows the thread's ad; its actions need the ad to be active.
                val ad = args.ad
                val isAdActive = ad != null && args.isActive

                // isUserAgent depends only on whether the user has an agent id, not on the message
                // direction.
                val hasAgenda = user.hasAgentId

                listOf(
                    VisitPlanMessageUiModel(
                        id = message.id,
                        estateRef = refEstate,
                        timestamp = message.timestamp,
                        isRead = message.isRead,
                        direction = message.direction,
                        agentLink = visitPlan.agentLink,
                        guestLink = visitPlan.guestLink,
                        note = visitPlan.note,
                        dayOfWeek = weekDay,
                        dayOfMonth = day,
                        month = month,
                        hour = time,
                        visitType = type,
                        adImageUrl = ad?.imageUrl,
                        adDescription = ad?.title.orEmpty(),
                        adPrice = ad?.price.orEmpty(),
                        isUserAgent = hasAgenda,
                        isAdActive = isAdActive
                    )
                )
            }

            visitBundle?.visitRequest != null -> {
                val now = Locale.getDefault()
                val req = requireNotNull(visitBundle?.visitRequest)
                val refEstate = visitBundle.estate?.ref

                // Each yyyy-MM-dd entry becomes "Weekday day Month"; in English, a Friday on day
                // 10 of May gives "Friday 10 May". An unparsable entry throws.
                val days = req.visitDays.map { dayIso ->
                    val d = LocalDate.parse(dayIso, DateTimeFormatter.ISO_LOCAL_DATE)
                    val dow = d.dayOfWeek.getDisplayName(TextStyle.FULL, now).capitalize()
                    val dom = d.dayOfMonth
                    val month = d.month.getDisplayName(TextStyle.FULL, now).capitalize()
                    "$dow $dom $month"
                }

                // The day labels are copied into an ArrayList, while the timetables, flags and
                // note pass through unchanged.
                listOf(
                    VisitRequestMessageUiModel(
                        id = message.id,
                        estateRef = refEstate,
                        timestamp = message.timestamp,
                        isRead = message.isRead,
                        direction = message.direction,
                        visitDays = ArrayList(days),
                        visitTimetables = req.visitTimetables,
                        visitType = if (req.visitType == "virtual") VisitType.Remote else VisitType.InPerson,
                        atAnyTime = req.atAnyTime,
                        asSoonAsPossible = req.asSoonAsPossible,
                        note = req.note
                    )
                )
            }

            // This arm is reached only with no attachments and no visit data; blank text gives
            // nothing to draw.
            text.isNullOrBlank() -> emptyList<MessageUiModel>()

            else -> listOf(AreaMapper.toModel(message))
        }.also { list ->
            // Carry over "unreadMessagesFromThis" to the first item if needed
            if (message.unreadMessagesFromThis > 0) {
                // If the list is empty, the unread count is dropped.
                list.firstOrNull()?.unreadCount = message.unreadMessagesFromThis
            }
        }
    }
}
