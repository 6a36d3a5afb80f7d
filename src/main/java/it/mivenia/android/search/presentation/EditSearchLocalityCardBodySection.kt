/*
 * Shows a search's locality as a strongly styled title with 4dp bottom padding. Below it goes the
 * value of the first zone or metro property, and that second line is hidden when neither is
 * present.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import search.results.RowSearch
import analytics.braze.resolveColorOnSurfaceHighContrast
import app.ui.resources.dpToPx
import lu.lorbevan.android.R
import app.widget.StatefulTextView

class EditSearchLocalityCardBodySection(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

        private val titleView: StatefulTextView
        private val subtitleView: StatefulTextView

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        titleView = StatefulTextView(
            context,
            null,
            R.attr.textAppearanceBodyStrong
        ).apply {
            setTextColor(resolveColorOnSurfaceHighContrast(context))

            val padding = dpToPx(4)
            setPadding(0, 0, 0, padding)
        }

        // The subtitle keeps the default text style and has no extra padding.
        subtitleView = StatefulTextView(context, null)

        addView(titleView)
        addView(subtitleView)
    }

    fun bindLocality(rowSearch: RowSearch) {
        titleView.text = rowSearch.subtitle

        // Keeps only zone and metro properties; when both exist, the first in visibleProperties
        // order wins, so [zone A, metro B] shows A.
        val zoneProperties = rowSearch.visibleProperties
            .filter { "prp_zones" == it.key || "prp_metro" == it.key }

        if (zoneProperties.isNotEmpty()) {
            subtitleView.visibility = View.VISIBLE
            val first = zoneProperties.first()
            subtitleView.text = first.value
        } else {
            subtitleView.visibility = View.GONE
        }
    }
}
