/*
 * Builds a clickable AdDocRowView for each Doc with its title, type and icon. A separator shows
 * above every row except the first, and taps are passed to an optional DocClickListener.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import app.core2.getSelectableBackgroundId
import app.docrow.AdDocRowView
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.widget.ExpandableTableLayout

class DocListAdapter : ExpandableTableLayout.ItemAdapter<Doc>() {

   interface DocClickListener {
      fun onDocClick(doc: Doc)
   }

   var listener: DocClickListener? = null

   /**
    * Every position reports id 0, so ids cannot tell rows apart.
    */
   override fun getItemId(position: Int): Long {
      return 0
   }

   override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

      val rowView = AdDocRowView(parent.context).apply {
         isClickable = true
         setBackgroundResource(parent.context.getSelectableBackgroundId())
      }

      val entity = items[position]

      with(rowView.presenter.view) {
         val itemView = this
         itemView.setTitle(entity.title)
         itemView.setType(entity.type)
         itemView.setIcon(entity.icon)
      }

      // Row 0 keeps the layout's default separator and every later row shows one; each call builds
      // a fresh view, so no separator is carried over from another position.
      if (position > 0) {
         rowView.binding.separator.root.visibility = View.VISIBLE
      }

      // A null listener makes the tap a no-op, and the listener is read at tap time.
      rowView.setOnClickListener {
         listener?.onDocClick(entity)
      }

      return rowView
   }

   companion object {
      const val viewType = 0
   }
}
