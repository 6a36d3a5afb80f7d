/*
 * Drives a collapsing home header from AppBarLayout offsets: the logo and title move and fade, and
 * the search button slides and narrows. Early callbacks capture positions, sizes and margins into
 * fields where zero means not yet captured, so a genuinely zero value is read again on later
 * calls. Each call turns the collapse distance, -verticalOffset, into a fraction of the
 * collapsible range and interpolates every view from it. The constructor margins are the collapsed
 * margins; when all three are zero they are derived from the search button's margins.
 */
package app.ui.widgets

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import it.mivenia.android.widget.HeaderHomePage
import lu.lorbevan.android.R

internal class HeaderScrollListener(
    private val headerView: HeaderHomePage,
    private var initialStartMargin: Int,
    private var initialEndMargin: Int,
    private var horizontalInset: Int
) : AppBarLayout.OnOffsetChangedListener {

    private val logoView: ImageView = headerView.binding.logoView
    private val titleView: TextView = headerView.binding.titleView
    private val searchContainer: MaterialButton = headerView.binding.searchContainer

    private var isMarginAdjusted = false
    private var expandedRange = 0f
    private var logoFadeDistance = 0f

    // Init section 1
    // Logo View & Title View
    private var logoStartY = 0f
    private var logoEndY = 0f
    private var titleStartY = 0f
    private var titleEndY = 0f

    // Init section 2
    // Search View
    private var searchStartY = 0f
    private var searchEndOffset = 0f
    private var searchStartMargin = 0
    private var searchEndMargin = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val context = appBarLayout.context

        // Collapsing: verticalOffset goes from 0 to negative values.
        // Expanding: verticalOffset goes back from negative values to 0.

        // Init section 0

        if (expandedRange == 0f) {
            val minHeight = ViewCompat.getMinimumHeight(headerView).takeIf { it > 0 }
                    ?: context.resources.getDimensionPixelSize(R.dimen.header_min_height)

            // Collapsible distance: a 300 px header with a 100 px minimum height gives 200, so
            // offset / expandedRange runs from 0 to 1.
            expandedRange = (headerView.height - minHeight).toFloat()
        }

        if (logoFadeDistance == 0f) {
            // Fade distance: with a range of 200 and a 50 px logo, the logo and title reach alpha
            // 0 at offset 150.
            logoFadeDistance =
                    ((expandedRange - logoView.height))
        }

        // Init section 1
        // Logo View & Title View

        if (logoStartY == 0f) {
            logoStartY = logoView.top.toFloat()
        }

        if (logoEndY == 0f) {
            logoEndY = logoView.bottom.toFloat()
        }

        if (titleStartY == 0f) {
            titleStartY = titleView.top.toFloat()
        }

        if (titleEndY == 0f) {
            titleEndY = titleView.bottom.toFloat()
        }


        // Init section 2
        // Search View

        if (searchStartMargin == 0 && searchEndMargin == 0) {
            val searchContainerLp = (searchContainer.layoutParams as ViewGroup.MarginLayoutParams)
            searchStartMargin = searchContainerLp.leftMargin
            searchEndMargin = searchContainerLp.rightMargin
        }

        // Adjust the margin
        if (initialStartMargin == 0 && initialEndMargin == 0 && horizontalInset == 0) {
            // Collapsed margins default to half the expanded ones, so 32 px becomes 16 px, and the
            // start half also becomes the bottom inset.
            initialStartMargin = (searchStartMargin / 2)
            initialEndMargin = (searchEndMargin / 2)
            horizontalInset = initialStartMargin
        }

        // Translation Y from bottom to top
        if (searchStartY == 0f) {
            searchStartY = searchContainer.top.toFloat()
        }

        if (searchEndOffset == 0f) {
            // Add a padding equal to the startMargin
            val offset = (headerView.height - searchContainer.bottom) - horizontalInset
            searchEndOffset = searchStartY + offset
        }

        var offset = -verticalOffset.toFloat()

        // OFFSET USAGE

        // Logo View & Title View

        val titleViewTotalHeight = titleView.bottom.toFloat() - logoView.top - titleEndY
        val fractionEnd = offset / logoFadeDistance

        val yLogo = logoStartY - ((offset / expandedRange) * titleViewTotalHeight)

        // Alpha is 1 when expanded and falls linearly to 0 at offset logoFadeDistance.
        logoView.alpha = 1 - fractionEnd
        logoView.y = yLogo

        val yTitle = titleStartY - ((offset / expandedRange) * titleViewTotalHeight)

        titleView.alpha = 1 - fractionEnd
        titleView.y = yTitle

        // Search View

        val searchViewMaxTranslation: Float = searchStartY - searchEndOffset

        val fator = offset / expandedRange
        val resultado = fator * searchViewMaxTranslation

        // Moves linearly from searchStartY at offset 0 to searchEndOffset at offset expandedRange.
        val searchTranslationY = searchStartY - resultado

        searchContainer.y = searchTranslationY

        // The margins are only updated on every other call
        if (!isMarginAdjusted) {
            // The flag flips on each call, so the layout params, which request a new layout when
            // reassigned, change only on alternate offsets.
            isMarginAdjusted = true
        } else {
            isMarginAdjusted = false
            return
        }

        val lp = (searchContainer.layoutParams as ViewGroup.MarginLayoutParams)

        // This is 1 when expanded and 0 when fully collapsed.
        val fractionTotalRangeVisible = 1f - (offset / expandedRange)

        // Right margin
        val rightRange = (searchEndMargin - initialEndMargin)
        // Runs from the expanded margin to the collapsed one; 32 to 16 gives 24 at half collapse.
        val rightMargin = (fractionTotalRangeVisible * rightRange) + initialEndMargin

        lp.rightMargin = rightMargin.toInt()

        // Left margin

        val leftRange = (searchStartMargin - initialStartMargin)
        val leftMargin = (fractionTotalRangeVisible * leftRange) + initialStartMargin
        lp.leftMargin = leftMargin.toInt()

        searchContainer.layoutParams = lp
    }
}
