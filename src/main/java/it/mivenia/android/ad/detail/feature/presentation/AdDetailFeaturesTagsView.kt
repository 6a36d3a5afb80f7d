/*
 * A ConstraintLayout that inflates a tags layout straight into itself. It requires three children,
 * the overflow layout, a separator and a title, and throws a NullPointerException naming any that
 * is missing. It groups them into a binding and then applies its own padding and surface
 * background. Callers reach the tag container through overFlowTagsLayout, which is read back from
 * the binding.
 */
package it.mivenia.android.ad.detail.feature.presentation

import analytics.braze.SearchUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import search.SearchUtils.Companion.dpToPx
import r2.ViewFinder.findChildViewById
import it.mivenia.android.widget.OverFlowLayout
import lu.lorbevan.android.R
import app.ui.binding.RootOnlyBinding
import app.ui.binding.SeekBarHeaderBinding

/**
 * View used to display tags with features information.
 */
class AdDetailFeaturesTagsView @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, set, defStyle) {

    private val binding: SeekBarHeaderBinding

    init {
        // With a root given and no attach flag, the inflated children are added directly to this
        // view, which is why the lookups below search this.
        LayoutInflater.from(context).inflate(R.layout.detail_features_tags, this)

        val overFlowTagsLayout = findChildViewById(R.id.over_flow_tags_layout, this) as OverFlowLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.over_flow_tags_layout))
        val separator = findChildViewById(R.id.separator, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.separator))
        // The separator is only wrapped, so it is required but not otherwise configured here.
        val separatorBinding = RootOnlyBinding(separator)
        val textFeaturesTitle = findChildViewById(R.id.text_features_title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text_features_title))
        binding = SeekBarHeaderBinding(this, overFlowTagsLayout, separatorBinding, textFeaturesTitle, 0)

        // 16 dp on the left and right, no top padding and 32 dp at the bottom, each converted with
        // dpToPx for this context.
        setPadding(dpToPx(16, context), 0, dpToPx(16, context), dpToPx(32, context))
        // The background colour is taken from SearchUtils.resolveColorSurface for this context.
        setBackgroundColor(SearchUtils.resolveColorSurface(context))
    }

    /**
     * Casts the binding's contentView on every access and throws ClassCastException if it is not
     * an OverFlowLayout.
     */
    val overFlowTagsLayout: OverFlowLayout get() = binding.contentView as OverFlowLayout
}
