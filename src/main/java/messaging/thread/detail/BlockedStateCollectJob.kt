/*
 * Collects the view model's block state flow and, for each state, updates the blocked area of the
 * fragment. NotBlocked and Empty each show a fixed message followed by a bold,
 * interactive-coloured, clickable link. SystemBlocked shows the reason it carries, UserBlocked
 * hides the blocked view, and Loading leaves the screen unchanged. The states are applied in the
 * order the flow emits them, and each one replaces what the previous state showed.
 */
package messaging.thread.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import app.promo.resolveColorInteractive

/**
 * Manages the show/hide of the blocked layout based on the [BlockState] automatically.
 *
 * @property fragment The [MessagingThreadDetailFragment] instance.
 * @see MessagingThreadDetailViewModel.blockStateFlow
 */
internal class BlockedStateCollectJob(private val fragment: MessagingThreadDetailFragment) {
    /**
     * Suspends for as long as the flow is collected, so it has to run in a coroutine that ends
     * with the fragment's view.
     */
    suspend operator fun invoke() {
        fragment.viewModel.blockStateFlow.collect(BlockedStateCollector(fragment))
    }

    /**
     * A [FlowCollector] implementation that takes care of showing the blocked layout
     * when the [BlockState] is updated.
     *
     * @property fragment The [MessagingThreadDetailFragment] instance.
     */
    private class BlockedStateCollector(
        private val fragment: MessagingThreadDetailFragment
    ) : FlowCollector<BlockState> {
        override suspend fun emit(value: BlockState) {
            // The object states are matched with ==, while SystemBlocked is matched with `is`
            // because it carries a reason.
            when {
                value == BlockState.Loading -> {} // no-op
                value == BlockState.NotBlocked -> {
                    val message = fragment.getString(R.string._l_utente_non_ha_un_indirizzo_email_associato_non_e_possibile_inviare_messaggi)
                    val linkText = fragment.getString(R.string._chiama)
                    // When the fragment has no context this yields null, and an empty string is
                    // shown in its place.
                    val cleanMessage = fragment.context?.let { context ->
                        val spannableStringBuilder = SpannableStringBuilder().apply {
                            append(message)
                            if (linkText != null) {
                                append(" ")
                                val styleSpan = StyledTextAppearanceSpan(
                                    context,
                                    TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance),
                                    applyTextSize = true
                                )
                                // All three start offsets are read after the space and before the
                                // link text is appended, so every span covers exactly the link
                                // text. For example, with a 40-character message the space sits at
                                // 40, and for a 6-character link each span runs from 41 to 47.
                                val styleStart = length
                                val onClickSpan = PhoneLinkSpan(fragment)
                                val onClickStart = length
                                val clickableColor: Int = context.resolveColorInteractive()
                                val clickableColorStart = length
                                append(linkText)
                                // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a span's start
                                // grows the span, while text appended at its end does not.
                                setSpan(ForegroundColorSpan(clickableColor), clickableColorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(onClickSpan, onClickStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(styleSpan, styleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }
                        // Hands over an immutable snapshot of the text and its spans rather than
                        // the mutable builder.
                        SpannedString(spannableStringBuilder)
                    }
                    fragment.showBlockedMessage(cleanMessage ?: "")
                }
                value == BlockState.Empty -> {
                    // Follows the same steps as the NotBlocked case, but with a different message,
                    // a different link text and InfoLinkSpan as the click handler.
                    val message = fragment.getString(R.string._la_chat_e_stata_bloccata_non_puoi_piu_ricevere_o_inviare_messaggi)
                    val linkText = fragment.getString(R.string._sblocca)
                    val cleanMessage = fragment.context?.let { context ->
                        val spannableStringBuilder = SpannableStringBuilder().apply {
                            append(message)
                            if (linkText != null) {
                                append(" ")
                                val styleSpan = StyledTextAppearanceSpan(
                                    context,
                                    TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance),
                                    applyTextSize = true
                                )
                                val styleStart = length
                                val onClickSpan = InfoLinkSpan(fragment)
                                val onClickStart = length
                                val clickableColor: Int = context.resolveColorInteractive()
                                val clickableColorStart = length
                                append(linkText)
                                setSpan(ForegroundColorSpan(clickableColor), clickableColorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(onClickSpan, onClickStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(styleSpan, styleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }
                        SpannedString(spannableStringBuilder)
                    }
                    fragment.showBlockedMessage(cleanMessage ?: "")
                }
                value is BlockState.SystemBlocked -> {
                    // A null reason is shown as an empty message.
                    fragment.showBlockedMessage(value.reason ?: "")
                }
                value == BlockState.UserBlocked -> {
                    // This is the only state that hides blockedView; every other non-Loading state
                    // goes through showBlockedMessage.
                    fragment.binding.blockedView.visibility = View.GONE
                }
            }
        }
    }
}
