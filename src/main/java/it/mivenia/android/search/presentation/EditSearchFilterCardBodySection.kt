/*
 * Shows a search's filter summary in an OverFlowLayout inflated into this ConstraintLayout.
 * bindFilters passes in the summary parts plus "title: value" strings for the visible properties,
 * or hides the layout when there are no parts.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import search.results.RowSearch
import search.results.buildSummaryParts
import search.results.mapVisibleProperties
import it.mivenia.android.widget.OverFlowLayout
import lu.lorbevan.android.R

class EditSearchFilterCardBodySection : ConstraintLayout {

    private val overFlowLayout: OverFlowLayout


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflating with attachToRoot false returns the OverFlowLayout itself rather than this parent,
     * which lets the cast succeed; addView then attaches it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)

        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        overFlowLayout = inflater
            .inflate(R.layout.layout_expandable_filter, this, false) as OverFlowLayout
        addView(overFlowLayout)

    }

    fun bindFilters(rowSearch: RowSearch) {
        val items = rowSearch.buildSummaryParts(context)
        // Visibility depends only on the summary parts. Overflow strings are built only when
        // something is shown; for example, a property titled Rooms with value 3 becomes "Rooms:
        // 3".
        val itemsVisible = items.isNotEmpty()
        if (itemsVisible) {
            val overflowItems = rowSearch.mapVisibleProperties { it.title + ": " + it.value }
            overFlowLayout.visibility = View.VISIBLE
            overFlowLayout.setItems(items, overflowItems)
        } else {
            overFlowLayout.visibility = View.GONE
        }
    }
}
