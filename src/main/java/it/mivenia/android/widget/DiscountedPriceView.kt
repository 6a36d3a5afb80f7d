/*
 * Shows a discount price together with a starting price, both in AppPlaceholderTextViews so a
 * missing value shows a placeholder bar. Init picks a small or regular text size from an XML
 * boolean and colors the two labels. The setters only change text and strike-through, and
 * setStartPrice chooses between the given price and a fixed label.
 */
package it.mivenia.android.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.DiscountedPriceBinding
import lu.lorbevan.android.R
import styling.getTextStyleColor
import styling.resolveThemeAttr
import app.text.style.TextAppearance
import r2.ViewFinder.findChildViewById
import views.resolveColorOnSurfaceMediumContrast

class DiscountedPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    internal val binding: DiscountedPriceBinding

    init {
        // Inflates into this view and fails fast, naming the resource, if either price view is
        // missing.
        LayoutInflater.from(context).inflate(R.layout.detail_discounted_price, this)
        val discountView = findChildViewById(R.id.discount_view, this) as AppPlaceholderTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.discount_view))
        val startPriceView = findChildViewById(R.id.start_price_view, this) as AppPlaceholderTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.start_price_view))
        binding = DiscountedPriceBinding(
            this,
            discountView,
            startPriceView
        )

        val labelTextColor = context.resolveColorOnSurfaceMediumContrast()
        val strongLabelTextColor = context.resolveThemeAttr(R.attr.colorSupportSuccess)

        // attrs may be null here; obtainStyledAttributes then returns defaults, so useSmallSize is
        // false.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.discountedPriceView, 0, 0)
        val useSmallSize = typedArray.getBoolean(0, false)

        if (useSmallSize) {
            binding.startPriceView.setTextAppearance(context.getTextStyleColor(TextAppearance.TextStyleType.FootnoteStyle.instance))
            binding.discountView.setTextAppearance(context.getTextStyleColor(TextAppearance.TextStyleType.FootnoteStrongStyle.instance))
        } else {
            binding.startPriceView.setTextAppearance(context.getTextStyleColor(TextAppearance.TextStyleType.SubheadStyle.instance))
            binding.discountView.setTextAppearance(context.getTextStyleColor(TextAppearance.TextStyleType.SubheadStrongStyle.instance))
        }

        // Colors are set after the text appearances, which can carry their own color and would
        // otherwise take effect.
        binding.startPriceView.setTextColor(labelTextColor)
        binding.discountView.setTextColor(strongLabelTextColor)

        typedArray.recycle()
    }

    fun setDiscountPrice(price: String?) {
        // A null or empty price leaves the placeholder bar visible.
        binding.discountView.text = price
    }

    fun setStartPrice(price: String?) {
        if (price.isNullOrBlank()) {
            // Blank or null shows R.string._prezzo_diminuito and adds no strike-through.
            binding.startPriceView.setText(R.string._prezzo_diminuito)
        } else {
            // The flag is only added, never cleared here, so it stays on for later calls on this
            // view.
            binding.startPriceView.paintFlags = binding.startPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.startPriceView.text = price
        }
    }
}
