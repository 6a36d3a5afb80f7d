/*
 * Lays out a horizontal, wrapping row of detail entries for an ad summary, rebuilding its children
 * on each showDetails call. The input list first passes through prepareDetailInfo from the domain
 * locator, and each resulting entry becomes views. Luxury entries produce an optional tinted
 * ImageView followed by a plain TextView. Every other entry produces one placeholder text view
 * with an optional start icon and an end margin unless it is last. The text appearance is read
 * once, at construction, from the view's styled attributes.
 */
package it.mivenia.android.ad.detail.summary.presentation

import analytics.braze.SearchUtils
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateMarginsRelative
import app.ui.ext.setStartIconRes
import app.ui.widgets.WrappingLinearLayout
import it.mivenia.android.domain.AppProvider as DomainLocator
import it.mivenia.android.widget.AppPlaceholderTextView
import lu.lorbevan.android.R
import styleables.ContactButtonsStyleable

class AdDetailInfoView(context: Context, attrs: AttributeSet?) : WrappingLinearLayout(context, attrs, 0) {
    private val textAppearanceRes: Int

    init {
        // Reads the text appearance from index 0 of the styleable, falling back to
        // textAppearanceSubhead; the typed array must be recycled right after reading.
        val array = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.AdDetailInfoView, 0, 0)
        textAppearanceRes = array.getResourceId(0, R.attr.textAppearanceSubhead)
        array.recycle()
        orientation = HORIZONTAL
    }

    fun showDetails(data: List<DetailInfo>) {
        // Clearing first makes repeated calls replace the row instead of appending to it.
        if (childCount > 0) {
            removeAllViews()
        }
        // Views are built from the list returned by prepareDetailInfo, with i as the position in
        // that list.
        for ((i, info) in DomainLocator.get().prepareDetailInfo(data).withIndex()) {
            // Identity check on the Luxury type. Luxury entries are built as a separate icon view
            // and a text view, and continue skips the margin and compound-icon handling below.
            if (info.type === DetailInfo.Type.Luxury) {

                // An iconRes of 0 means no icon, so only the text view is added.
                if (info.type.iconRes != 0) {
                    val iconRes: Int = info.type.iconRes
                    val imageView = ImageView(this.context)

                    val tintColor = SearchUtils.resolveColorOnSurfaceMediumContrast(imageView.context)

                    val defaultParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    // The drawable-padding dimension becomes the icon's end margin, spacing it
                    // from the following text the way compoundDrawablePadding does for the other
                    // entries.
                    val paddingEnd = context.resources.getDimensionPixelSize(R.dimen.ad_detail_summary_drawable_padding)

                    defaultParams.updateMarginsRelative(
                        defaultParams.marginStart,
                        defaultParams.topMargin,
                        paddingEnd,
                        defaultParams.bottomMargin
                    )
                    defaultParams.gravity = Gravity.CENTER

                    imageView.layoutParams = defaultParams
                    imageView.setImageResource(iconRes)
                    imageView.setColorFilter(tintColor)

                    addView(imageView)
                }

                val textView = TextView(context)
                val textColor = SearchUtils.resolveColorOnSurfaceMediumContrast(context)
                textView.text = info.text
                textView.gravity = Gravity.CENTER
                textView.setTextAppearance(textAppearanceRes)
                textView.setTextColor(textColor)
                textView.setLines(1)

                addView(textView)
                continue
            }

            // Compared against the size of the input data. For example, with three entries,
            // positions 0 and 1 get the ad_detail_summary_margin_end end margin and position 2
            // gets none.
            val isLastItem = i == data.size - 1

            val textView = AppPlaceholderTextView(context)
            val textColor = SearchUtils.resolveColorOnSurfaceMediumContrast(context)
            textView.text = info.text
            textView.gravity = Gravity.CENTER

            val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            if (!isLastItem) {
                val marginRight = context.resources.getDimensionPixelSize(R.dimen.ad_detail_summary_margin_end)
                layoutParams.updateMarginsRelative(layoutParams.marginStart, layoutParams.topMargin, marginRight, layoutParams.bottomMargin)
            }
            textView.layoutParams = layoutParams
            textView.setTextAppearance(textAppearanceRes)
            textView.setTextColor(textColor)
            textView.setLines(1)
            // For non-Luxury entries the icon is attached as a start compound drawable tinted with
            // the text colour, instead of as a separate ImageView.
            if (info.type.iconRes != 0) {
                textView.compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(R.dimen.ad_detail_summary_drawable_padding)
                textView.setStartIconRes(info.type.iconRes, textColor)
            }

            addView(textView)
        }
    }
}
