/*
 * Renders each RowData as a TableRow. When the value is non-empty, the row holds one
 * ReadMoreTextView limited to five lines and filling the row's width. Every row gets the bottom
 * padding from resources.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import it.mivenia.android.widget.ExpandableTableLayout
import lu.lorbevan.android.R
import app.util.isNotNullOrEmpty

class DetailRowAdapter : ExpandableTableLayout.ItemAdapter<ExpandableTableLayout.RowData>() {

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = items[position]

        return TableRow(parent.context).apply {
            val hasText = data.value.isNotNullOrEmpty()

            if (hasText) {
                addView(ReadMoreTextView(parent.context).run {
                    // Zero width with weight 1, under the row's weightSum of 1, gives the text the
                    // full row width.
                    layoutParams = TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    setMaxLines(5)
                    setText(data.value.orEmpty())
                    this
                })
            }

            // With no text the row stays empty and its weightSum is 0.
            weightSum = if (hasText) 1F else 0F

            val verticalPadding = parent.resources.getDimensionPixelSize(R.dimen.expandable_table_row_padding_bottom)
            // Only the bottom padding is replaced; left, top and right keep their current values.
            setPadding(paddingLeft, paddingTop, paddingRight, verticalPadding)
        }
    }
}
