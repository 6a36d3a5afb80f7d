/*
 * Shows a paged chat thread in a RecyclerView and picks one of five row layouts from the runtime
 * type of each MessageUiModel. getItemViewType maps the type to a code, and onCreateViewHolder
 * inflates the matching layout for that code. Before each bind, onBindViewHolder compares the item
 * with the one above it and writes isFirstOfDay and newDirection onto the model. Every holder
 * extends MessageViewHolder, whose bind draws the shared parts: date header, unread banner, bubble
 * shape and side, colours, spacing and time icon. Each subclass then fills in its own content, and
 * visit-plan rows are filled in by the adapter because they need its callbacks.
 */
package messaging.thread.detail

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.ImageMessageUiModel
import app.chat.message.MessageUiModel
import app.chat.message.TextMessageUiModel
import app.chat.message.VisitPlanMessageUiModel
import app.chat.message.VisitRequestMessageUiModel
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import app.ui.binding.MessagingAttachmentMessageItemBinding
import app.ui.binding.MessagingImageMessageItemBinding
import app.ui.binding.MessagingMessageItemBinding
import app.ui.binding.MessagingVisitPlanMessageItemBinding
import app.ui.binding.MessagingVisitRequestMessageItemBinding
import app.ui.colors.resolveColorOnSurfaceLowContrast
import app.ui.colors.resolveColorSupportInfo
import app.ui.colors.resolveColorSurface
import app.ui.ext.ViewAlphaResourceLambda
import app.ui.ext.setEndIconRes
import app.ui.resources.isRtl
import app.ui.theme.resolveThemeAttr
import app.ui.units.dpToPx
import coil.load
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import lu.lorbevan.android.R
import messaging4.MessagingThread.Message.Direction
import androidx.paging.PagingDataAdapter as d2_2
import visit.VisitType

/**
 * Paging adapter (PagingDataAdapter under the import alias d2_2) that keeps the three constructor
 * callbacks and hands rows to the holder subclasses below.
 */
class MessageAdapter(adInfoClickHandler: () -> Unit,
                     itemClickHandler: (MessageUiModel) -> Unit,
                     enterRemoteVisitHandler: (VisitPlanMessageUiModel) -> Unit
) :
        d2_2<MessageUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Passed into every holder's bind, but only image and attachment rows attach it, and only once
     * they are no longer temporary.
     */
    val onItemClickListener: (MessageUiModel) -> Unit = itemClickHandler

    val onAdInfoClickListener: () -> Unit = adInfoClickHandler

    /**
     * Called with the bound visit-plan model when its enter button is tapped, and that button is
     * shown only for remote visits.
     */
    val onEnterRemoteVisitButtonClickListener: (VisitPlanMessageUiModel) -> Unit = enterRemoteVisitHandler

    /**
     * The codes 1 to 4 must match the branches in onCreateViewHolder. A null placeholder item or
     * any other type falls through to 0, the plain text layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is ImageMessageUiModel -> 1
            item is AttachmentMessageUiModel -> 2
            item is VisitRequestMessageUiModel -> 3
            item is VisitPlanMessageUiModel -> 4
            else -> 0
        }
    }


    /**
     * Per-row derived flags are written here, just before bind, so the holder can read them from
     * the model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever builds MessageViewHolder
        // subclasses.
        val viewHolder = holder as MessageViewHolder
        val messageUiModel = getItem(position)
        // With paging, the previous item can also be a null placeholder, and that case is handled
        // by the elvis fallbacks below.
        val prevMessageUiModel = if (position == 0) null else getItem(position - 1)


        messageUiModel?.let { messageUiModel ->
            messageUiModel.isFirstOfDay = position == 0 || prevMessageUiModel?.let { prev ->
                val timestamp1 = messageUiModel.timestamp
                // Timestamps are in seconds, which is why they are multiplied by 1000 before
                // building a Date. Calendar uses the device's default time zone.
                val timestamp2 = prev.timestamp
                val day1 = Calendar.getInstance().apply { time = Date(timestamp1 * 1000) }
                val day2 = Calendar.getInstance().apply { time = Date(timestamp2 * 1000) }
                // Both day-of-year and year must match for the two messages to count as the same
                // day. For example, 23:59 and 00:01 on the next night give different days, so a
                // header is shown. Day 10 of two different years also counts as different. A null
                // previous item falls to true.
                !(day1[Calendar.DAY_OF_YEAR] == day2[Calendar.DAY_OF_YEAR]
                        && day1[Calendar.YEAR] == day2[Calendar.YEAR])
            } ?: true
            // With no previous item, the comparison is against null, so the flag is true. At
            // position 0 this is always the case.
            messageUiModel.newDirection = messageUiModel.direction != prevMessageUiModel?.direction
        }
        when (viewHolder) {
            is VisitPlanViewHolder -> {
                // The base bind runs first and draws the shared chrome, or hides the row if the
                // model is null.
                viewHolder.bind(messageUiModel,
                    this.onItemClickListener)
                val context = viewHolder.itemView.context
                // A null model, or any model of another type, hides this row.
                if (messageUiModel !is VisitPlanMessageUiModel) {
                    viewHolder.itemView.visibility = View.GONE
                } else {
                    val messageUiModel = messageUiModel as VisitPlanMessageUiModel
                    viewHolder.itemView.visibility = View.VISIBLE
                    val isRemoteVisit = messageUiModel.visitType == VisitType.Remote
                    // Remote and in-person visits get different "created" captions.
                    val visitPlanMessage = if (isRemoteVisit) context.getString(R.string._visita_guidata_a_distanza_creata) else context.getString(R.string._visita_di_persona_creata)
                    with(viewHolder.binding) {
                        // bind remote data
                        btnMessageEnter.isVisible = isRemoteVisit
                        val oreString = context.getString(R.string._ore)
                        // Two lines of text, such as dayOfWeek, dayOfMonth and month on the first
                        // line, then the _ore string and the hour on the second.
                        tvMessagingVisitPlanDateTime.text = """${messageUiModel.dayOfWeek} ${messageUiModel.dayOfMonth} ${messageUiModel.month}
$oreString ${messageUiModel.hour}"""
                        tvMessagingVisitPlanCreated.text = visitPlanMessage
                        tvMessagingVisitPlanNote.text = messageUiModel.note
                        tvMessagingVisitLink.isVisible = isRemoteVisit
                        // An agent sees the agent link and everyone else sees the guest link, but
                        // the link is visible only for remote visits.
                        tvMessagingVisitLink.text = if (messageUiModel.isUserAgent) messageUiModel.agentLink else messageUiModel.guestLink
                        // The listener is set again on every bind, so a recycled holder fires for
                        // the model it now shows.
                        btnMessageEnter.setOnClickListener { this@MessageAdapter.onEnterRemoteVisitButtonClickListener(messageUiModel) }
                        // An empty note or an empty ad description hides its whole group.
                        groupNotes.isVisible = messageUiModel.note.isNotEmpty()
                        groupAdInfo.isVisible = messageUiModel.adDescription.isNotEmpty()
                        tvMessagingVisitAdDescription.text = messageUiModel.adDescription
                        tvMessagingVisitAdPrice.text = messageUiModel.adPrice
                        ivMessagingAd.apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            // Coil loads the ad image and shows the same placeholder drawable
                            // while loading and on failure.
                            load(messageUiModel.adImageUrl) {
                                placeholder(R.drawable.ad_image_placeholder)
                                error(R.drawable.ad_image_placeholder)
                            }
                        }
                        // Both branches reset alpha and clickability, because a recycled holder
                        // may still carry state from an ad in the other state.
                        if (messageUiModel.isAdActive) {
                            // If ad is active, enable click
                            tvMessagingVisitAdDescription.setOnClickListener { onAdInfoClickListener() }
                            tvMessagingVisitAdDescription.isClickable = true
                            ivMessagingAd.alpha = 1f
                            tvMessagingVisitAdDescription.alpha = 1f
                            tvMessagingVisitAdPrice.alpha = 1f
                        } else {
                            // If ad is not active, disable click
                            ivMessagingAd.alpha = viewHolder.alphaValue
                            tvMessagingVisitAdDescription.alpha = viewHolder.alphaValue
                            tvMessagingVisitAdPrice.alpha = viewHolder.alphaValue
                            tvMessagingVisitAdDescription.isClickable = false
                        }

                    }

                }
            }
            else -> viewHolder.bind(messageUiModel,
                this.onItemClickListener)
        }
    }


    /**
     * Layouts are inflated with attachToRoot false so the RecyclerView can attach them itself.
     * Each type code matches one from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                1 -> ImageViewHolder(MessagingImageMessageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.messaging_image_message_item, parent, false)))
                2 -> AttachmentViewHolder(MessagingAttachmentMessageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.messaging_attachment_message_item, parent, false)))
                3 -> VisitRequestViewHolder(MessagingVisitRequestMessageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.messaging_visit_request_message_item, parent, false)))
                4 -> VisitPlanViewHolder(MessagingVisitPlanMessageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.messaging_visit_plan_message_item, parent, false)))
                else -> TextViewHolder(MessagingMessageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.messaging_message_item, parent, false)))
            }

    /**
     * Row for plain text messages.
     */
    class TextViewHolder(private val binding: MessagingMessageItemBinding) : MessageViewHolder(binding.root) {

        override fun bind(message: MessageUiModel?,
                          onClickListener: (MessageUiModel) -> Unit) {
            super.bind(message, onClickListener)
            if (message !is TextMessageUiModel) {
                itemView.visibility = View.GONE
            } else {
                // A text message whose text is null or blank hides the whole row, including its
                // date header.
                itemView.visibility = if (message.text.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.textMessage.text = message.text
            }

        }

        /**
         * Each abstract view from MessageViewHolder is mapped to this layout's binding.
         */
        override val messageContainer: MaterialCardView
            get() = binding.messageContainer

        override val dateHeader: FrameLayout
            get() = binding.dateHeader

        override val dateText: TextView
            get() = binding.dateText

        override val textTime: TextView
            get() = binding.textTime

        override val textEstateRef: TextView
            get() = binding.textEstateRef

        override val unreadMessages: TextView
            get() = binding.unreadMessages

    }

    /**
     * Row for file attachments, showing the file name and an open control.
     */
    class AttachmentViewHolder(private val binding: MessagingAttachmentMessageItemBinding) : MessageViewHolder(binding.root) {

        override fun bind(message: MessageUiModel?,
                          onClickListener: (MessageUiModel) -> Unit) {
            super.bind(message, onClickListener)
            if (message !is AttachmentMessageUiModel) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                binding.attachmentName.text = message.fileName
            }
            // This runs for every model, not only attachments. The open control shows only for a
            // non-null message that is no longer temporary.
            binding.openAttachment.isVisible = message != null && !message.isTemporary

        }

        override val messageContainer: MaterialCardView
            get() = binding.messageContainer

        override val dateHeader: FrameLayout
            get() = binding.dateHeader

        override val dateText: TextView
            get() = binding.dateText

        override val textTime: TextView
            get() = binding.textTime

        override val textEstateRef: TextView
            get() = binding.textEstateRef

        override val unreadMessages: TextView
            get() = binding.unreadMessages
    }

    /**
     * Row for a visit request, showing the visit type, the requested days and the preferred time
     * slots.
     */
    class VisitRequestViewHolder(private val binding: MessagingVisitRequestMessageItemBinding) : MessageViewHolder(binding.root) {
        override fun bind(message: MessageUiModel?,
                          onClickListener: (MessageUiModel) -> Unit) {
            super.bind(message, onClickListener)
            val context = itemView.context
            if (message !is VisitRequestMessageUiModel) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                val visitType = if (message.visitType == VisitType.InPerson) context.getString(R.string.visita_di_persona) else context.getString(R.string.visita_guidata_a_distanza)
                // The span covers only the appended visit-type text, from start (0 in this new
                // builder) up to the new length. It is then frozen into an immutable
                // SpannedString.
                val wantToOrganize = SpannableStringBuilder().apply {
                    val start = length
                    append(visitType)
                    setSpan(
                        StyledTextAppearanceSpan(
                            context,
                            TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance), true
                        ),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.let { SpannedString(it) }
                val interestedInEstate = context.getString(R.string._mi_interessa_questo_immobile_vorrei_fare_una)
                // TextUtils.concat keeps the bold span on the visit type while it joins the plain
                // lead-in text.
                val interestAndVisitType = TextUtils.concat(interestedInEstate, " ", wantToOrganize)
                with(binding) {
                    tvMessagingTelviRoInterest.text = interestAndVisitType
                    val userAvailabilities = message.visitDays
                    userAvailabilities.let {
                        // The fallback string is used only when asSoonAsPossible is set and no
                        // days are given. Otherwise days are joined by newlines, so a list of two
                        // days gives two lines, and an empty list without the flag gives empty
                        // text.
                        val set = if (message.asSoonAsPossible && userAvailabilities.isEmpty()) {
                            itemView.context.getString(R.string._il_prima_possibile)
                        } else
                            userAvailabilities.joinToString("\n").trim()
                        tvMessagingTelviRoUserAvailabilities.text = set
                    }
                    message.visitTimetables.let {
                        // Time slots are joined on one line, so "9-12" and "14-18" give "9-12 |
                        // 14-18". The _qualsiasi string replaces them only when atAnyTime is set
                        // and the list is empty.
                        val set = if (message.atAnyTime && message.visitTimetables.isEmpty()) {
                            itemView.context.getString(R.string._qualsiasi)
                        } else
                            message.visitTimetables.joinToString(" | ").trim()
                        tvMessagingTelviRoUserTimePreferences.text = set
                    }
                }

            }

        }

        override val messageContainer: MaterialCardView
            get() = binding.messageContainer

        /**
         * The view ids in this layout differ from the text layout, so the mapping is spelled out
         * here.
         */
        override val dateHeader: FrameLayout
            get() = binding.tvMessagingDateHeader

        override val dateText: TextView
            get() = binding.tvMessagingDate

        override val textTime: TextView
            get() = binding.tvMessagingTime

        override val textEstateRef: TextView
            get() = binding.tvEstateRef

        override val unreadMessages: TextView
            get() = binding.tvMessagingUnreadMessages

    }

    /**
     * This holder has no bind of its own. The adapter fills its content through the public binding
     * after the base bind has run.
     */
    class VisitPlanViewHolder(val binding: MessagingVisitPlanMessageItemBinding) : MessageViewHolder(binding.root) {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        /**
         * Computed on first use by ViewAlphaResourceLambda from this holder's item view, then kept
         * for the life of the holder.
         */
        val alphaValue: Float by lazy(ViewAlphaResourceLambda(itemView))


        override val dateHeader: FrameLayout
            get() = binding.tvMessagingDateHeader
        override val dateText: TextView
            get() = binding.tvMessagingDate

        override val textEstateRef: TextView
            get() = binding.tvEstateRef

        override val messageContainer: MaterialCardView
            get() = binding.messageContainer

        override val textTime: TextView
            get() = binding.tvMessagingTime

        override val unreadMessages: TextView
            get() = binding.tvMessagingUnreadMessages


    }

    /**
     * Row for image messages, loaded from a URL.
     */
    class ImageViewHolder(private val binding: MessagingImageMessageItemBinding) : MessageViewHolder(binding.root) {
        override fun bind(message: MessageUiModel?,
                          onClickListener: (MessageUiModel) -> Unit) {
            super.bind(message, onClickListener)
            if (message !is ImageMessageUiModel) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                binding.apply {
                    // The shape is copied after super.bind has reshaped messageContainer, so the
                    // image and its gradient get the same corners as the bubble.
                    messageImage.shapeAppearanceModel = messageContainer.shapeAppearanceModel
                    messageGradientBg.shapeAppearanceModel = messageContainer.shapeAppearanceModel
                    // The same placeholder drawable is shown while loading and when loading fails.
                    messageImage.load(message.url) {
                        placeholder(R.drawable.ad_image_placeholder)
                        error(R.drawable.ad_image_placeholder)
                    }
                }

            }

        }

        override val messageContainer: MaterialCardView
            get() = binding.messageContainer

        override val dateHeader: FrameLayout
            get() = binding.dateHeader

        override val dateText: TextView
            get() = binding.dateText

        override val textTime: TextView
            get() = binding.textTime

        override val textEstateRef: TextView
            get() = binding.textEstateRef

        override val unreadMessages: TextView
            get() = binding.unreadMessages
    }

    /**
     * Shared binding logic for all rows. Subclasses supply their views through the abstract
     * properties and call super.bind before filling their own content.
     */
    abstract class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        open fun bind(message: MessageUiModel?,
                      onClickListener: (MessageUiModel) -> Unit) {
            // A null paging placeholder hides the row and sets nothing else.
            if (message == null) {
                itemView.isVisible = false
            } else {
                itemView.visibility = View.VISIBLE

                dateHeader.visibility = if (message.isFirstOfDay) View.VISIBLE else View.GONE
                if (message.isFirstOfDay) {
                    // The date is shown only on the first message of a day. The seconds are turned
                    // into milliseconds and formatted as dd/MM/yy.
                    dateText.text = DATE_FORMAT.format(message.timestamp * 1000)
                }

                val unread = message.unreadCount
                if (unread > 0) {
                    unreadMessages.visibility = View.VISIBLE
                    // The count is passed both as the plural quantity and as the format argument.
                    unreadMessages.text = itemView.resources.getQuantityString(R.plurals.__ld_nuovi_messaggi, message.unreadCount, message.unreadCount)
                } else {
                    unreadMessages.visibility = View.GONE
                }

                val isIncoming = message.direction == Direction.INCOMING

                textEstateRef.text = message.estateRef
                messageContainer.let { view ->
                    // background
                    val corners: Pair<Float, Float> = if (view.resources.isRtl) {
                        Pair(view.radius, 0f)
                    } else {
                        Pair(0f, view.radius)
                    }
                    val (cornersStart, cornersEnd) = corners
                    // Incoming bubbles are sharp at the top start, and outgoing bubbles at the top
                    // end. With a radius of 12 in left-to-right, incoming gives top-left 0 and
                    // top-right 12, and outgoing gives the opposite.
                    val shapeAppearance = if (isIncoming) {
                        view.shapeAppearanceModel.toBuilder().apply {
                            setTopLeftCornerSize(cornersStart)
                            setTopRightCornerSize(cornersEnd)
                        }.build()
                    } else {
                        view.shapeAppearanceModel.toBuilder().apply {
                            setTopLeftCornerSize(cornersEnd)
                            setTopRightCornerSize(cornersStart)
                        }.build()
                    }
                    view.shapeAppearanceModel = shapeAppearance

                    (view.layoutParams as ConstraintLayout.LayoutParams).also {
                        // A bias of 1 pushes outgoing bubbles to the end of the row and 0 keeps
                        // incoming ones at the start. Assigning layoutParams back makes the change
                        // apply.
                        if (!isIncoming) {
                            it.horizontalBias = 1f
                        } else {
                            it.horizontalBias = 0f
                        }
                        view.layoutParams = it
                    }

                    // Incoming bubbles use the subdued surface colour and outgoing bubbles use the
                    // plain surface colour.
                    val backgroundColor = if (isIncoming) {
                        itemView.context.resolveThemeAttr(R.attr.colorSurfaceSubdued)
                    } else {
                        itemView.context.resolveColorSurface()
                    }
                    view.setCardBackgroundColor(backgroundColor)
                    // Incoming bubbles get a stroke in their own background colour, so the border
                    // blends in. Only outgoing bubbles show the subdued border colour.
                    val strokeColor = if (!isIncoming) {
                        itemView.context.resolveThemeAttr(R.attr.colorBorderSubdued)
                    } else {
                        backgroundColor
                    }
                    view.setStrokeColor(strokeColor)
                }

                // extra top spacing when the sender changes within the same day
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).also {
                    // The extra 16dp gap is added only when the sender changes, the row has no
                    // date header and no unread banner. Otherwise the margin is reset to 0 for
                    // recycled views.
                    it.topMargin = if (message.newDirection
                            && !message.isFirstOfDay
                            && message.unreadCount == 0) 16.dpToPx(itemView.context) else DEFAULT_VALUE
                    itemView.layoutParams = it
                }
                // time decorations
                textTime.text = TIME_FORMAT.format(message.timestamp * 1000)
                val textColorTint = itemView.context.resolveColorOnSurfaceLowContrast()
                // The branch order matters. A temporary message always gets the clock, even if
                // incoming. Other incoming messages pass 0 for both icon and tint. Read outgoing
                // messages get a double check in the support-info colour, and unread ones get a
                // double check in the low-contrast colour.
                val (@DrawableRes iconRes, @ColorInt iconColorTint) = when {
                    message.isTemporary -> Pair(
                        R.drawable.ic_clock,
                        textColorTint
                    )
                    message.direction == Direction.INCOMING -> Pair(0, DEFAULT_VALUE)
                    message.isRead -> Pair(
                        R.drawable.ic_double_check,
                        itemView.context.resolveColorSupportInfo()
                    )
                    else -> Pair(R.drawable.ic_double_check, textColorTint)
                }
                textTime.setEndIconRes(iconRes, iconColorTint)

                // Clicks are wired only for image and attachment rows. A temporary one is marked
                // not clickable, and a sent one calls onClickListener with this message.
                if (message is ImageMessageUiModel || message is AttachmentMessageUiModel) {
                    if (message.isTemporary) {
                        messageContainer.isClickable = false
                    } else {
                        messageContainer.run { setOnClickListener { onClickListener(message) } }
                    }
                }
            }
        }

        /**
         * These six views are supplied by each subclass from its own binding so the base bind can
         * style any layout.
         */
        abstract val messageContainer: MaterialCardView

        abstract val dateHeader: FrameLayout

        abstract val dateText: TextView

        abstract val textTime: TextView

        abstract val textEstateRef: TextView

        abstract val unreadMessages: TextView
    }

    companion object {
        /**
         * Tells the paging adapter which items match and whether their content changed.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUiModel>() {

            // Contents are compared with the models' equals.
            override fun areContentsTheSame(oldItem: MessageUiModel,
                                            newItem: MessageUiModel): Boolean =
                    oldItem == newItem


            // The same id under different model classes counts as a different item, so a type
            // change replaces the row instead of rebinding it.
            override fun areItemsTheSame(oldItem: MessageUiModel,
                                         newItem: MessageUiModel): Boolean =
                    (oldItem.javaClass == newItem.javaClass) && (oldItem.id == newItem.id)
        }

        /**
         * Both formatters are built once with the locale current when the companion object is
         * loaded. The lint suppression covers that fixed locale.
         */
        @SuppressLint("ConstantLocale")
        val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())

        @SuppressLint("ConstantLocale")
        val DATE_FORMAT = SimpleDateFormat("dd/MM/yy", Locale.getDefault())

    }

}
