/*
 * Custom ConstraintLayout that inflates three contact buttons, sends their clicks to one listener,
 * and switches which of them show through a numeric visibility state. The init block inflates the
 * layout into this view, finds the book-visit, call and message buttons, wraps them in a
 * ConsentBinding, and registers this view as their click handler. Setting buttonsVisibilityState
 * rewrites the visibility of all three and, in some states, the label and icon padding of
 * consentLayout. onClick maps the clicked view's id to one callback of onContactItemClickListener,
 * which callers assign after construction.
 */
package it.mivenia.android.search.results.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConsentBinding
import com.google.android.material.button.MaterialButton
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import lu.lorbevan.android.R
import app.media.UiUtils
import r2.ViewFinder as ViewUtils

class SearchResultsContactButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val contactButtons: ConsentBinding

    /**
     * Pixel value computed once at construction from 8f via UiUtils.scaleByDensity and truncated
     * to Int; state 0 puts it back after state 3 has zeroed the padding.
     */
    private val iconPadding: Int = UiUtils.scaleByDensity(context, 8f).toInt()

    /**
     * Null by default; while it is null, clicks on the buttons are ignored.
     */
    var onContactItemClickListener: AdDetailAdvertiserContactButtons.OnContactItemClickListener? =
        null

    init {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below search inside it.
        LayoutInflater.from(context)
            .inflate(R.layout.search_results_contact_buttons_layout, this)

        // Each lookup is cast to MaterialButton? and a null result throws NullPointerException
        // naming the missing id's resource, so construction fails if the layout lacks any of the
        // three buttons.
        contactButtons = ConsentBinding(
            this,
            ViewUtils.findViewByIdRecursive(R.id.button_ad_list_book_visit, this) as MaterialButton? ?: run {
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.button_ad_list_book_visit)}"
                )
            },
            ViewUtils.findViewByIdRecursive(R.id.button_ad_list_call, this) as MaterialButton? ?: run {
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.button_ad_list_call)}"
                )
            },
            ViewUtils.findViewByIdRecursive(R.id.button_ad_list_message, this) as MaterialButton? ?: run {
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.button_ad_list_message)}"
                )
            },
            2
        )
        // One listener serves all three views and onClick tells them apart by view id, so the ids
        // must differ.
        contactButtons.consentLayout.setOnClickListener(this)
        contactButtons.statusText.setOnClickListener(this)
        contactButtons.confirmButton.setOnClickListener(this)
    }

    // 0: call (with label) and message, 1: call only, 2: message only, 3: all buttons, call shown as icon only
    var buttonsVisibilityState: Int = 2
        set(value) {
            field = value
            // Reads through the getter after field was set, so the branch follows the new value.
            when (buttonsVisibilityState) {
                1 -> {
                    contactButtons.consentLayout.visibility = View.VISIBLE

                    contactButtons.statusText.visibility = View.GONE
                    contactButtons.confirmButton.visibility = View.GONE
                }

                // States 1 and 2 leave text and icon padding untouched, so they keep whatever
                // state 0 or 3 last set.
                3 -> {
                    (contactButtons.consentLayout as MaterialButton).text = null
                    (contactButtons.consentLayout as MaterialButton).run {
                        iconPadding = 0
                        visibility = View.VISIBLE
                    }

                    contactButtons.statusText.visibility = View.VISIBLE
                    contactButtons.confirmButton.visibility = View.VISIBLE
                }

                0 -> {
                    (contactButtons.consentLayout as MaterialButton).apply {
                        setText(R.string._chiama)
                        // Qualified with this@SearchResultsContactButtonsLayout because inside
                        // apply a plain iconPadding names the button's own property.
                        iconPadding = this@SearchResultsContactButtonsLayout.iconPadding
                        visibility = View.VISIBLE
                    }

                    contactButtons.statusText.visibility = View.VISIBLE
                    contactButtons.confirmButton.visibility = View.GONE
                }

                2 -> {
                    contactButtons.consentLayout.visibility = View.GONE

                    contactButtons.statusText.visibility = View.VISIBLE
                    contactButtons.confirmButton.visibility = View.GONE
                }
            }
        }

    override fun onClick(v: View) {
        // Copied into a local val so the null check smart-casts; a mutable property can't be
        // smart-cast.
        val onContactItemClickListener: AdDetailAdvertiserContactButtons.OnContactItemClickListener? =
            onContactItemClickListener
        if (onContactItemClickListener != null) {
            when (v.id) {
                // consentLayout triggers onCallClick, statusText onBookVisitClick and
                // confirmButton onMessageClick; clicks from any other view fall through to the
                // empty else.
                contactButtons.consentLayout.id -> {
                    onContactItemClickListener.onCallClick()
                }

                contactButtons.statusText.id -> {
                    onContactItemClickListener.onBookVisitClick()
                }

                contactButtons.confirmButton.id -> {
                    onContactItemClickListener.onMessageClick()
                }

                else -> {}
            }
        }
    }
}
