/*
 * Draws each IconRowItem as a TableRow with up to two StatefulTextView cells of weight 1: a
 * medium-contrast title and a value cell that shows either an icon drawable or styled text. A null
 * item or an empty string drops the matching cell, and the row's weightSum is set to the number of
 * cells added.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import analytics.braze.SearchUtils
import app.util.isNotNullOrEmpty
import app.widget.StatefulTextView
import it.mivenia.android.widget.ExpandableTableLayout
import lu.lorbevan.android.R

class IconFeatureRowAdapter : ExpandableTableAdapterBase<IconFeatureRowAdapter.IconRowItem>() {

   override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

      val context = parent.context

      val data = items[position]

      val row = TableRow(context)

      val title = data?.title

      var cellNumber = 0

      // A null item or an empty title adds no title cell; with both cells missing, the row is
      // returned empty.
      if (data != null && title.isNotNullOrEmpty()) {
         val titleTextView = StatefulTextView(context, null).apply {
            setTextColor(SearchUtils.resolveColorOnSurfaceMediumContrast(context))
            text = title
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f)

            // Only the right padding is replaced, which leaves a gap between the title and the
            // value.
            val padding = parent.resources.getDimensionPixelSize(R.dimen.expandable_table_column_middle_padding)
            setPadding(paddingLeft, paddingTop, padding, paddingBottom)
         }

         applyTextStyle(titleTextView, data.firstColumn)
         cellNumber++
         row.addView(titleTextView)
      }

      val value = data?.value
      if (data != null && value.isNotNullOrEmpty()) {

         val valueTextView = StatefulTextView(context, null).apply {

            // With a positive icon, the value text is never bound and secondColumn styling is
            // skipped, so the cell shows only the drawable. The value must still be non-empty for
            // the cell to appear at all.
            if (data.iconRes > 0) {
               setCompoundDrawablesWithIntrinsicBounds(data.iconRes, 0, 0, 0)
            } else {
               bindText(this, value)
               applyTextStyle(this, data.secondColumn)
            }

            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f)
         }

         cellNumber++
         row.addView(valueTextView)
      }

      with(row) {
         // Each cell has weight 1, so with two cells each takes half the width, and a single cell
         // fills the row.
         weightSum = cellNumber.toFloat()
         val padding = parent.resources.getDimensionPixelSize(R.dimen.expandable_table_row_padding_bottom)
         setPadding(paddingLeft, paddingTop, paddingRight, padding)
      }

      return row
   }

   class IconRowItem(
      title: String?,
      value: String?,
      firstColumn: ExpandableTableLayout.RowData.Bounds?,
      secondColumn: ExpandableTableLayout.RowData.Bounds?
   ) : ExpandableTableLayout.RowData(title, value, firstColumn, secondColumn) {
      /**
       * A drawable resource id; 0 or less makes the value cell show text instead of an icon.
       */
      var iconRes = 0
   }
}
