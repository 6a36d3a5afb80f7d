/*
 * Custom frame that inflates the mortgage button layout into itself, binds the child views, and
 * applies theme colours: a surface background, and one shared icon tint on both the mortgage icon
 * and the arrow. Binding runs in the initializer right after inflation, so every child listed in
 * bindViews must exist in that layout or construction throws. Click listeners set on this view are
 * forwarded to the inner container, which becomes the actual tap target.
 */
package it.mivenia.android.ad.detail.mortgage.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import df.DrawableTints
import lu.lorbevan.android.R
import pe.MortgageButtonBinding
import r2.ViewFinder
import z7.ThemeColors

class AdDetailMortgageButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: MortgageButtonBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_detail_mortgage_button, this)
        // Must follow the inflate call; before it the children are not attached and every lookup
        // would return null.
        binding = bindViews()

        setBackgroundColor(ThemeColors.surfaceColor(this.context))
        val iconTint = ThemeColors.iconColor(context)
        binding.mortgageIcon.setImageDrawable(DrawableTints.tinted(binding.mortgageIcon.context, R.drawable.ic_mortgage, iconTint))
        binding.arrowIcon.setImageDrawable(DrawableTints.tinted(binding.arrowIcon.context, R.drawable.ic_arrowright, iconTint))
    }

    // Looks up the inflated child views, failing with the id of the first one that is missing.
    private fun bindViews(): MortgageButtonBinding {
        // missingId is updated just before each lookup, so when a lookup returns null it already
        // holds that view's id, and the nested checks stop at the first absent view.
        var missingId = R.id.arrowIcon
        val arrowIcon = ViewFinder.findChildView(this, R.id.arrowIcon) as ImageView?
        if (arrowIcon != null) {
            missingId = R.id.container
            val container = ViewFinder.findChildView(this, R.id.container) as ConstraintLayout?
            if (container != null) {
                missingId = R.id.mortgageIcon
                val mortgageIcon = ViewFinder.findChildView(this, R.id.mortgageIcon) as ImageView?
                if (mortgageIcon != null) {
                    missingId = R.id.textView
                    val textView = ViewFinder.findChildView(this, R.id.textView) as TextView?
                    if (textView != null) {
                        missingId = R.id.textView2
                        val textView2 = ViewFinder.findChildView(this, R.id.textView2) as TextView?
                        if (textView2 != null) {
                            return MortgageButtonBinding(this, arrowIcon, container, mortgageIcon, textView, textView2)
                        }
                    }
                }
            }
        }
        // For example, if the container is absent, missingId still holds R.id.container and the
        // message names that resource.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * super is not called, so the frame itself never gets the listener; only taps on the container
     * reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.container.setOnClickListener(l)
    }
}
