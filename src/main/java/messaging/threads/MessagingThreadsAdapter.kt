package messaging.threads

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeDrawable
import app.media.UiUtils
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import app.ui.binding.MessagingThreadItemBinding
import app.ui.ext.IconGravity
import app.ui.ext.ViewAlphaResourceLambda
import app.ui.ext.setEndIconRes
import app.ui.ext.setIconWithGravity
import gallery.loadImageDefaults
import java.text.SimpleDateFormat
import java.util.Locale
import lu.lorbevan.android.R
import messaging4.MessagingThread
import androidx.paging.PagingDataAdapter as d2_2
import r2.ViewFinder.findChildViewById
import app.promo.resolveColorOnSurfaceMediumContrast
import app.promo.resolveColorPrimary
import app.promo.resolveMutedIconColor
import app.promo.resolveStrongIconColor
import units.dpToPx

class MessagingThreadsAdapter(val onItemClick: (MessagingThread) -> Unit) :
    d2_2<MessagingThread, MessagingThreadsAdapter.ThreadViewHolder>(itemDiffCallback) {
    /**
     * Only read while binding, so assigning it does not rebind any rows by itself.
     */
    var selectedItem: MessagingThread? = null

    override fun onBindViewHolder(
        holder: ThreadViewHolder,
        position: Int,
    ) {
        // getItem can yield null here, so every read of the item below is null-safe.
        val threadItem = getItem(position)
        val selectedThread = selectedItem

        // Inactive threads are dimmed. The alpha goes on each child rather than the row itself, so
        // the row's own background stays fully opaque.
        val alpha =
            if (threadItem?.isActive == true) {
                1.0f
            } else {
                holder.dimAlpha.value.toFloat()
            }

        (holder.itemView as? ViewGroup)?.forEach { child -> child.alpha = alpha }

        // A null item counts as having no unread messages.
        val unreadCount = threadItem?.unreadCount ?: 0
        // The selected state marks both the chosen thread (matched by id) and any thread with
        // unread messages.
        holder.itemView.isSelected =
            (selectedThread != null && selectedThread.id == threadItem?.id) || unreadCount > 0

        val thisParticipant = threadItem?.participant
        with(holder.binding) {
            // Holders are recycled, so each branch sets visibility both ways.
            if (thisParticipant == null) {
                participantDescriptionView.isVisible = false
            } else {
                participantDescriptionView.isVisible = true
                val resId =
                    when (thisParticipant.type) {
                        MessagingThread.Participant.Type.USER -> R.string._privato
                        MessagingThread.Participant.Type.AGENT -> R.string._agente
                        MessagingThread.Participant.Type.AGENCY -> R.string._agenzia
                    }

                participantDescriptionView.text =
                    buildSpannedString {
                        inSpans(
                            StyledTextAppearanceSpan(
                                holder.itemView.context,
                                TextAppearance(
                                    holder.itemView.context,
                                    TextAppearance.TextStyleType.BodyStrongStyle.instance,
                                ),
                                applyTextSize = true,
                            ),
                        ) {
                            // Only the participant type and separator take the strong style; the
                            // name stays plain.
                            append("${holder.itemView.context.getString(resId)} • ")
                        }
                        append(thisParticipant.name)
                    }

                if (thisParticipant.isBlocked) {
                    participantDescriptionView.setEndIconRes(
                        iconRes = R.drawable.ic_block_sign,
                        iconTintColor =
                            UiUtils.resolveThemeAttr(
                                holder.itemView.context,
                                R.attr.colorSupportCritical,
                            ),
                    )
                } else {
                    // Clears the block icon a recycled row may still carry.
                    participantDescriptionView.setEndIconRes(0, null)
                }
            }

            val subHeadStrongStyle = TextAppearance.TextStyleType.SubheadStrongStyle.instance

            val blockedUser = threadItem?.participant?.isBlocked
            // For a blocked participant the last-message preview is replaced by the blocked label.
            if (blockedUser == true) {
                lastMessageView.isVisible = true
                lastMessageView.text =
                    buildSpannedString {
                        inSpans(
                            ForegroundColorSpan(
                                UiUtils.resolveThemeAttr(
                                    holder.itemView.context,
                                    R.attr.colorSupportCritical,
                                ),
                            ),
                        ) {
                            append(holder.itemView.context.getString(R.string._contatto_bloccato))
                        }
                    }
            } else {
                val lastMessage = threadItem?.lastMessage
                if (lastMessage == null) {
                    lastMessageView.isVisible = false
                } else {
                    lastMessageView.isVisible = true
                    lastMessageView.text =
                        run {
                            // The timestamp arrives in seconds and DateUtils and SimpleDateFormat
                            // expect milliseconds, so 1_700_000_000 becomes 1_700_000_000_000.
                            val messageTimestamp = lastMessage.timestamp * 1000L

                            // Messages from today show only the time; older ones show day and
                            // month.
                            val formattedTimestamp =
                                if (DateUtils.isToday(messageTimestamp)) {
                                    timeFormat.format(messageTimestamp)
                                } else {
                                    dayMonthFormat.format(messageTimestamp)
                                }

                            val receiving =
                                lastMessage.direction == MessagingThread.Message.Direction.INCOMING

                            // Only incoming messages are emphasised, either when flagged unread or
                            // when the thread still has unread messages. Outgoing ones never are.
                            val unreadIncoming =
                                (receiving && lastMessage.isUnread) ||
                                    (receiving && unreadCount > 0)

                            var messageText =
                                buildSpannedString {
                                    val iconColor =
                                        if (unreadIncoming) {
                                            holder.itemView.context.resolveStrongIconColor()
                                        } else {
                                            holder.itemView.context.resolveMutedIconColor()
                                        }
                                    val attachmentIcon =
                                        UiUtils.getTintedDrawable(
                                            holder.itemView.context,
                                            R.drawable.ic_clip,
                                            iconColor,
                                        )?.apply { setBounds(0, 0, holder.iconSize, holder.iconSize) }

                                    // The placeholder text is replaced by the attachment icon
                                    if (lastMessage.hasAttachment && attachmentIcon != null) {
                                        // The placeholder is three characters long to match the
                                        // span end of 3 below. The builder is empty at this point,
                                        // so the span starts at 0.
                                        append("img")
                                        setSpan(
                                            ImageSpan(attachmentIcon, ImageSpan.ALIGN_BASELINE),
                                            0,
                                            3,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                        append(" ")
                                    }
                                    append(lastMessage.text)
                                }

                            // Outgoing previews get the "you" prefix. The earlier Spanned is
                            // appended whole, so the attachment icon span is kept.
                            if (lastMessage.direction == MessagingThread.Message.Direction.OUTGOING) {
                                messageText =
                                    buildSpannedString {
                                        append(holder.itemView.context.getString(R.string._tu))
                                        append(" ")
                                        append(messageText)
                                    }
                            }

                            // The timestamp prefix is always medium contrast; only the message
                            // part changes style when unread.
                            buildSpannedString {
                                inSpans(
                                    ForegroundColorSpan(
                                        holder.itemView.context.resolveColorOnSurfaceMediumContrast(),
                                    ),
                                ) {
                                    append("$formattedTimestamp - ")
                                }

                                if (unreadIncoming) {
                                    inSpans(
                                        StyledTextAppearanceSpan(
                                            holder.itemView.context,
                                            TextAppearance(holder.itemView.context, subHeadStrongStyle),
                                            applyTextSize = true,
                                        ),
                                    ) {
                                        inSpans(
                                            ForegroundColorSpan(
                                                holder.itemView.context.resolveColorPrimary(),
                                            ),
                                        ) {
                                            append(messageText)
                                        }
                                    }
                                } else {
                                    append(messageText)
                                }
                            }
                        }
                }

                val context = holder.itemView.context
                if (unreadCount > 0) {
                    // A new badge is built on every bind rather than reused across holders.
                    val badge = BadgeDrawable(context, UiUtils.resolveThemeAttr(context, R.attr.colorAccent))
                    badge.count = if (unreadCount < 0) 0 else unreadCount
                    badge.invalidateSelf()
                    participantDescriptionView.setIconWithGravity(badge, iconGravity = IconGravity.End)
                } else {
                    participantDescriptionView.setIconWithGravity(null, iconGravity = IconGravity.End)
                }
            }

            val threadAd = threadItem?.ad
            if (threadAd == null) {
                adGroup.isVisible = false
            } else {
                adGroup.isVisible = true
                adDescriptionView.text =
                    buildSpannedString {
                        inSpans(
                            StyledTextAppearanceSpan(
                                holder.itemView.context,
                                TextAppearance(holder.itemView.context, subHeadStrongStyle),
                                applyTextSize = true,
                            ),
                        ) {
                            append(threadAd.title)
                        }
                    }
                adPriceView.text = threadAd.price
                adImageView.apply {
                    // Crop is set before loading so the image fills the fixed ad thumbnail.
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    loadImageDefaults(
                        threadAd.imageUrl,
                        true,
                    )
                }
            }
        }

        // The listener captures this bind's item, so a recycled holder always reports the item it
        // now shows.
        if (threadItem != null) {
            holder.itemView.setOnClickListener { onItemClick(threadItem) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ThreadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.messaging_thread_item, parent, false)
        // missingId is moved forward before each lookup, so the exception names the first view
        // that could not be found.
        var missingId = R.id.adDescriptionView
        val adDescriptionView = findChildViewById(R.id.adDescriptionView, view) as TextView?
        if (adDescriptionView != null) {
            missingId = R.id.adGroup
            val adGroup = findChildViewById(R.id.adGroup, view) as Group?
            if (adGroup != null) {
                missingId = R.id.adImageView
                val adImageView = findChildViewById(R.id.adImageView, view) as ImageView?
                if (adImageView != null) {
                    missingId = R.id.adPriceView
                    val adPriceView = findChildViewById(R.id.adPriceView, view) as TextView?
                    if (adPriceView != null) {
                        missingId = R.id.lastMessageView
                        val lastMessageView = findChildViewById(R.id.lastMessageView, view) as TextView?
                        if (lastMessageView != null) {
                            missingId = R.id.participantDescriptionView
                            val participantDescriptionView =
                                findChildViewById(R.id.participantDescriptionView, view) as TextView?
                            if (participantDescriptionView != null) {
                                val binding =
                                    MessagingThreadItemBinding(
                                        view as ConstraintLayout,
                                        adDescriptionView,
                                        adGroup,
                                        adImageView,
                                        adPriceView,
                                        lastMessageView,
                                        participantDescriptionView,
                                    )
                                return ThreadViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is absent from the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * The locale is read once, when the companion initialises. A later locale change does not
         * reach these formats.
         */
        @SuppressLint("ConstantLocale")
        private val dayMonthFormat = SimpleDateFormat("dd/MM", Locale.getDefault())

        @SuppressLint("ConstantLocale")
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        private val itemDiffCallback =
            object : DiffUtil.ItemCallback<MessagingThread>() {
                override fun areItemsTheSame(
                    oldItem: MessagingThread,
                    newItem: MessagingThread,
                ): Boolean {
                    // Rows are matched by thread id, so an updated thread animates in place.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: MessagingThread,
                    newItem: MessagingThread,
                ): Boolean {
                    // Content changes depend on MessagingThread's equals; any differing field triggers
                    // a rebind.
                    return oldItem == newItem
                }
            }
    }

    class ThreadViewHolder(val binding: MessagingThreadItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The dimmed alpha is resolved lazily, only the first time an inactive thread binds to
         * this holder.
         */
        val dimAlpha = lazy(ViewAlphaResourceLambda(itemView))
        /**
         * Converted once per holder and used as the attachment icon's width and height.
         */
        val iconSize = 14.dpToPx(itemView.context)
    }
}
