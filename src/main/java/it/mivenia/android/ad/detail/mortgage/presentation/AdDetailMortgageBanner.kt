/*
 * A FrameLayout that inflates the mortgage banner layout into itself, finds its two buttons,
 * divider, icon and title, and wraps them in a binding. If any lookup returns null, construction
 * throws and names the missing resource, so a layout without one of these ids fails at once rather
 * than later. Callers attach behaviour only through the two click-listener setters, which forward
 * to the bound buttons.
 */
package it.mivenia.android.ad.detail.mortgage.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import analytics.braze.SearchUtils
import com.google.android.material.button.MaterialButton
import app.ui.binding.AdDetailMortgageBannerBinding
import lu.lorbevan.android.R

class AdDetailMortgageBanner
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val binding: AdDetailMortgageBannerBinding

    init {
        // Passing this as the root attaches the inflated views to the banner, which is why the
        // lookups below search within this.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_mortgage_banner, this)
        // If a view is found but has another type, the cast throws ClassCastException instead of
        // reaching missingViewError.
        val buttonLeft = SearchUtils.findChildViewById(R.id.mortgage_card_button_left, this) as MaterialButton?
            ?: throw missingViewError(R.id.mortgage_card_button_left)
        val buttonRight = SearchUtils.findChildViewById(R.id.mortgage_card_button_right, this) as MaterialButton?
            ?: throw missingViewError(R.id.mortgage_card_button_right)
        // The divider is kept as a plain View, so any view type with this id is accepted.
        val divider = SearchUtils.findChildViewById(R.id.mortgage_card_divider, this)
            ?: throw missingViewError(R.id.mortgage_card_divider)
        val icon = SearchUtils.findChildViewById(R.id.mortgage_card_icon, this) as ImageView?
            ?: throw missingViewError(R.id.mortgage_card_icon)
        val title = SearchUtils.findChildViewById(R.id.mortgage_card_title, this) as TextView?
            ?: throw missingViewError(R.id.mortgage_card_title)
        binding = AdDetailMortgageBannerBinding(this, buttonLeft, buttonRight, divider, icon, title)
    }

    // Returns the exception instead of throwing it, so callers write throw. getResourceName itself
    // throws Resources.NotFoundException for an unknown id.
    private fun missingViewError(id: Int): NullPointerException {
        val resourceName = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    // Replaces any listener set earlier on the left button.
    fun setLeftButtonClickListener(listener: View.OnClickListener) {
        binding.mortgageCardButtonLeft.setOnClickListener(listener)
    }

    fun setRightButtonClickListener(listener: View.OnClickListener) {
        binding.mortgageCardButtonRight.setOnClickListener(listener)
    }
}
