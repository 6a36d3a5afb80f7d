/*
 * Binds a ChipFilter to a Material chip. The tag holds the filter id, and a checked filter shows
 * its label, or its title when the label is null. The close icon is removed when the filter hides
 * it. The "all_filters_icon" id gets a tinted sliders icon, no text padding and chipPadding on
 * both sides.
 */
package app.ui.widgets

import android.content.Context
import com.google.android.material.chip.Chip
import app.media.UiUtils
import app.search.ui.ChipFilter
import lu.lorbevan.android.R
import analytics.braze.SearchUtils

/**
 * Material Chip view used to display a [ChipFilter]
 */
class FilterChip(context: Context) : Chip(context, null, R.attr.chipFilterStyle) {

    private val chipPadding: Float = resources.getDimensionPixelSize(R.dimen.dimen_8).toFloat()

    fun bindFilter(filter: ChipFilter, inSearchMode: Boolean) {
        isCheckable = inSearchMode
        val id = filter.id
        tag = id
        isChecked = filter.isChecked
        val text = if (isChecked) {
            filter.label ?: filter.title
        } else {
            filter.title
        }
        setText(text)
        if (!filter.isCloseIconVisible) {
            closeIcon = null
        }
        if (id == "all_filters_icon") {
            isChipIconVisible = true
            chipIcon = UiUtils.getTintedDrawable(
                context,
                R.drawable.ic_sliders,
                SearchUtils.resolveColorOnSurfaceMediumContrast(context)
            )
            textStartPadding = 0f
            textEndPadding = 0f
            chipStartPadding = chipPadding
            chipEndPadding = chipPadding
        }
        isCheckable = false
    }
}
