/*
 * Renders one RowData as a TableRow with an optional title cell and an optional value cell, each
 * of weight 1. Each cell is styled through the base class's applyTextStyle with the row's
 * firstColumn or secondColumn bounds.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import analytics.braze.SearchUtils
import app.widget.StatefulTextView
import it.mivenia.android.widget.ExpandableTableLayout
import lu.lorbevan.android.R
import app.util.isNotNullOrEmpty

class SimpleTableRowAdapter : ExpandableTableAdapterBase<ExpandableTableLayout.RowData>() {

   /**
    * Caches the column gap in pixels after the first getView call. 0 stands for "not yet read", so
    * a dimension that is really 0 would be read again on every call.
    */
   private var padding = 0

   override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

      val context = parent.context

      val row: TableRow
      val rowData = items[position]

      row = TableRow(context)

      if (padding == 0) {
         padding = context.resources.getDimensionPixelSize(R.dimen.expandable_table_column_middle_padding)
      }

      val title = rowData?.title
      var cellNumber = 0

      // A null row or an empty title adds no title cell.
      if (rowData != null && title.isNotNullOrEmpty()) {

         val titleTextView = StatefulTextView(context, null)
         titleTextView.apply {
            setTextColor(SearchUtils.resolveColorOnSurfaceMediumContrast(context))
            text = title
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f)
            // Only the right padding changes, which separates the title from the value.
            setPadding(paddingLeft, paddingTop, padding, paddingBottom)
         }

         applyTextStyle(titleTextView, rowData.firstColumn)

         cellNumber++
         row.addView(titleTextView)
      }

      val value = rowData?.value
      // A null row or an empty value adds no value cell, so a row with neither has no cells.
      if (rowData != null && value.isNotNullOrEmpty()) {

         val valueTextView = StatefulTextView(context, null).apply {
            bindText(this, value)
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f)
         }

         applyTextStyle(valueTextView, rowData.secondColumn)

         cellNumber++
         row.addView(valueTextView)
      }

      // The weight sum matches the cell count: two cells split the width in half, and one cell
      // fills the row.
      row.weightSum = cellNumber.toFloat()

      // Sets the left, top and right padding to 0 and keeps only the bottom padding, unlike
      // IconFeatureRowAdapter, which keeps the row's existing sides.
      row.setPadding(0, 0, 0, parent.resources.getDimensionPixelSize(R.dimen.expandable_table_row_padding_bottom))

      return row
   }
}
