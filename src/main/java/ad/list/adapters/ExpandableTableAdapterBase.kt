package ad.list.adapters

import androidx.core.content.res.ResourcesCompat
import app.widget.StatefulTextView
import it.mivenia.android.widget.ExpandableTableLayout

abstract class ExpandableTableAdapterBase<V : ExpandableTableLayout.RowData> : ExpandableTableLayout.ItemAdapter<V>() {

   /**
    * Every row reports id 0. This is final, so subclasses cannot change it.
    */
   final override fun getItemId(position: Int): Long {
      return 0
   }

   companion object {
      /**
       * min is read as a theme attribute for the font, and 0 skips the font. max is applied as the
       * text color, and 0 keeps the view's own color.
       */
      fun applyTextStyle(view: StatefulTextView, styleData: ExpandableTableLayout.RowData.Bounds?) {

         if (styleData == null) return

         if (styleData.min != 0) {
            val context = view.context
            var resId = 0

            context.theme.obtainStyledAttributes(intArrayOf(styleData.min)).apply {
               resId = getResourceId(0, 0)
               recycle()
            }

            // If the attribute resolves to no font resource, the current typeface is kept.
            val typeface = if (resId == 0) null else ResourcesCompat.getFont(context, resId)
            if (typeface != null)
               view.typeface = typeface
         }

         if (styleData.max != 0) view.setTextColor(styleData.max)
      }

      /**
       * These text cells never take clicks themselves.
       */
      fun bindText(view: StatefulTextView, value: String?) {
         view.apply {
            isClickable = false
            text = value
         }
      }
   }
}
