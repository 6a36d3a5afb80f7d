/*
 * Builds an advertising card by inflating a fixed layout into a themed MaterialCardView,
 * collecting its child views into a ButtonTextBinding, and applying a default icon, icon
 * background colour and brand logo from styled attributes. Construction stops with a
 * NullPointerException that names the resource as soon as an expected child is not found. After
 * construction, callers fill in the texts and the button behaviour through setContent, which only
 * reaches the views through the binding fields.
 */
package it.mivenia.android.ad.detail.adv.presentation

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import app.ui.binding.ButtonTextBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import lu.lorbevan.android.R

import styleables.ContactButtonsStyleable

import r2.ViewFinder

/**
 * The third super argument makes the theme's advCardViewStyle attribute the default style, so a
 * card gets its themed appearance without a style set in XML.
 */
class AdvCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs, R.attr.advCardViewStyle) {
    /* ktlint-disable */
    val binding: ButtonTextBinding

    init {
        // Inflating with this as the root attaches the layout's views directly to the card, which
        // is why the lookups below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.adv_card_view, this)

        // Look up every child view of the inflated layout, failing on the first one that is missing.
        val button = ViewFinder.findViewByIdRecursive(R.id.adv_card_action_button, this) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.adv_card_action_button)
            )
        val logo = ViewFinder.findViewByIdRecursive(R.id.adv_card_brand_logo, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adv_card_brand_logo))

        // The divider must exist in the layout, but it is only checked and is not kept in the
        // binding.
        val view = ViewFinder.findViewByIdRecursive(R.id.adv_card_divider, this)
        if (view == null) {
            val name = resources.getResourceName(R.id.adv_card_divider)
            throw NullPointerException("Missing required view with ID: $name")
        }

        val icon = ViewFinder.findViewByIdRecursive(R.id.adv_card_icon, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adv_card_icon))
        val iconBackground = ViewFinder.findViewByIdRecursive(R.id.adv_card_icon_background, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adv_card_icon_background))
        val subtitle = ViewFinder.findViewByIdRecursive(R.id.adv_card_subtitle, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adv_card_subtitle))
        val title = ViewFinder.findViewByIdRecursive(R.id.adv_card_title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adv_card_title))

        binding = ButtonTextBinding(this, button, logo, icon, iconBackground, subtitle, title)

        // Values are resolved from the XML attributes first, then from the style that
        // advCardViewStyle points to in the theme; the final 0 means there is no fallback style
        // resource.
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            ContactButtonsStyleable.ADV_CARD_VIEW_ATTRS,
            R.attr.advCardViewStyle,
            0
        )
        try {
            // Set default data.
            icon.setImageResource(attributes.getResourceId(2, 0))
            iconBackground.setBackgroundColor(attributes.getColor(1, 0))
            logo.setImageResource(attributes.getResourceId(0, 0))
        } finally {
            // Recycling in finally releases the TypedArray even if one of the setters throws, and
            // the array must not be read after this call.
            attributes.recycle()
        }
    }

    /**
     * Set adv card content.
     *
     * @param title               title to show inside the card
     * @param subTitle            subtitle to show inside the card
     * @param buttonLabel         text to show on button which triggers an action
     * @param listener            listener to trigger when you press the button
     */
    fun setContent(title: String, subTitle: String, buttonLabel: String, listener: View.OnClickListener?) {
        binding.title.text = title
        // The subtitle is parsed as HTML so that markup in it shows as styled text; from API 24
        // HtmlCompat is used in legacy mode, and below that the one-argument Html.fromHtml.
        binding.subtitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(subTitle)
        }
        binding.button.text = buttonLabel
        // Passing a null listener removes any click handler set by an earlier call.
        binding.button.setOnClickListener(listener)
    }
}
