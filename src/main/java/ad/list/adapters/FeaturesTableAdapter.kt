/*
 * Turns each list of Features into a nested ExpandableTableLayout whose rows are drawn by
 * SimpleTableRowAdapter. Each feature's label and value become one RowData, and its options are
 * turned into optional style Bounds for the value cell.
 */
package ad.list.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.widget.ExpandableTableLayout
import logging.Log2
import lu.lorbevan.android.R
import java.util.Locale

class FeaturesTableAdapter : ExpandableTableLayout.ItemAdapter<List<Feature>>() {

   override fun getItemId(position: Int): Long {
      return 0
   }

   override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

      val context = parent.context
      val tableLayout = ExpandableTableLayout<ExpandableTableLayout.RowData>(context)

      val data = items[position]
      tableLayout.adapter = SimpleTableRowAdapter() //adapter per le righe figlie...

      val childData = ArrayList<ExpandableTableLayout.RowData>(data.size)

      for (item in data) {

         // style stays null when a feature has no options, so applyTextStyle returns at once for
         // that row.
         var style: ExpandableTableLayout.RowData.Bounds? = null

         if (item.opt != null && item.opt.isNotEmpty()) {
            style = ExpandableTableLayout.RowData.Bounds()
            // Both fields start at 0, which applyTextStyle reads as "leave unchanged", so options
            // with other labels produce no visible style.
            style.min = 0
            style.max = 0

            for (opt in item.opt) {
               // Labels match case-insensitively. "bold" applies only with value "1", and "color"
               // is a hex string without the leading #, for example "FF0000" becomes "#FF0000".
               when (opt.label.lowercase(Locale.ROOT)) {
                  "bold" -> {
                     if (opt.value == "1") {
                        style.min = R.attr.defaultFontFamilyMedium
                     }
                  }
                  "color" -> {
                     try {
                        style.max = Color.parseColor("#" + opt.value)
                     } catch (e: IllegalArgumentException) {
                        Log2.logErrorWithCause("SalesAdapter", "error retrieving color %s", null, opt.value)
                     }
                  }
               }
            }
         }

         // The Bounds go in the second-column slot, so the style changes the value cell and never
         // the label cell.
         childData.add(ExpandableTableLayout.RowData(item.label, item.value, null, style))
      }

      tableLayout.setItems(childData)

      return tableLayout
   }
}
