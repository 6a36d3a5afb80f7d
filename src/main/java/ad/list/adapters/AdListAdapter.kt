/*
 * Builds a new CoworkingRowLayout for each Ad and fills it with the first image, price label,
 * title and capacity. Taps go to clickListener. Only the first row shows its top separator.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import app.core2.getSelectableBackgroundId
import app.coworking.CoworkingRowLayout
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.ExpandableTableLayout

class AdListAdapter : ExpandableTableLayout.ItemAdapter<Ad>() {

   /**
    * Defaults to one shared no-op handler, so taps before a listener is set are ignored without a
    * null check.
    */
   var clickListener: ((Ad) -> Unit) = AdDefaultClickHandler.NO_OP

   override fun getItemId(position: Int): Long {
      return 0
   }

   override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
      val rowView = CoworkingRowLayout(parent!!.context)
      val entity = items[position]

      with(rowView.presenter) {
         val presenter = this
         with(presenter.view) {

            entity?.let {
               val images = it.immagini
               // The stored image count, not the list's size, decides whether the first image is
               // read.
               if (it.immagini_count > 0) {
                  showMessage(images[0])
               }

               // A missing description hides the arrow; otherwise the arrow is left as the layout
               // sets it.
               if (it.description.isNullOrEmpty()) {
                  hideArrow()
               }

               setPrice(it.prezzo_formatted_label)

               // The title falls back to tipologia, then to an empty string.
               showWarning(it.rowTitle ?: it.tipologia ?: "")

               if (!it.capienza.isNullOrEmpty()) {
                  setCapacity(it.capienza)
               } else {
                  hideProgress()
               }
            }
         }
      }

      parent?.context?.let { context ->
         rowView.setBackgroundResource(context.getSelectableBackgroundId())
      }

      rowView.apply {
         isClickable = true
         // clickListener is read at tap time, so replacing it later also changes rows that are
         // already built.
         setOnClickListener { clickListener(entity) }

         // Only position 0 turns the top separator on. Other rows keep the layout's default, and
         // since rows are never reused, no reset is needed.
         if (position == 0) {
            binding.topSeparator.root.visibility = View.VISIBLE
         }
      }

      return rowView
   }

   /**
    * A named function type, so that the no-op default can be a single shared instance.
    */
   class AdDefaultClickHandler : (Ad) -> Unit {
      override fun invoke(ad: Ad) {
         //no-op...
      }

      companion object {
         val NO_OP = AdDefaultClickHandler()
      }

   }

   companion object {
      const val viewType = 0
   }
}
