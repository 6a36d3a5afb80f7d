/*
 * Builds a new LotRowView for each Ad in an ExpandableTableLayout and fills its presenter's view
 * from the ad's first image, price, type, reference, floor and room, bathroom and surface labels.
 * convertView is never reused, so every call constructs a fresh row, and taps are passed to an
 * optional listener.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import app.contact.priceLabel
import app.core2.getSelectableBackgroundId
import app.lot.view.LotRowView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.ExpandableTableLayout
import java.util.Locale

class AdDetailsAdapter : ExpandableTableLayout.ItemAdapter<Ad>() {

   var listener: AdClickListener? = null

   /**
    * Every position reports id 0, so ids cannot tell rows apart.
    */
   override fun getItemId(position: Int): Long {
      return 0
   }

   override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

      val rowView = LotRowView(parent.context)
      val entity = items[position]

      with(rowView.presenter.view) {
         val itemView = this
         val images = entity.immagini

         // Only the first image is passed on; with no images, showMessage is not called at all.
         if (images.isNotEmpty()) {
            itemView.showMessage(images[0])
         }

         setPrice(entity.priceLabel())

         // A null type is shown as an empty string rather than skipped.
         itemView.showWarning(entity.tipologia ?: "")

         if (!entity.rif.isNullOrEmpty()) {
            showError(entity.rif)
         } else {
            showEmptyState()
         }

         if (!entity.floor.isNullOrEmpty()) {
            // Joins the floor title from the presenter's resources and the floor with one space;
            // for example a title "Floor" and floor "3" give "Floor 3".
            setFloor(String.format(Locale.getDefault(), "%s %s", rowView.presenter.resources.getFloorTitle(), entity.floor))
         } else {
            hideFloor()
         }

         // The three label setters run if at least one label is non-empty, and each label is
         // passed as it is, even if that label is null or empty.
         if (entity.formatted_rooms_label.isNullOrEmpty() && entity.formatted_bathrooms_label.isNullOrEmpty() && entity.formatted_surface_label.isNullOrEmpty()) {
            hideProgress()
         } else {
            hideLoading()
            showPhone(entity.formatted_rooms_label)
            showAddress(entity.formatted_bathrooms_label)
            showTitle(entity.formatted_surface_label)
         }
      }

      rowView.apply {
         setBackgroundResource(parent.context.getSelectableBackgroundId())
         isClickable = true
         // The listener is read when the tap happens, so one set after the row is built still
         // applies, and a null listener makes the tap do nothing.
         setOnClickListener {
            listener?.onAdClick2(entity)
         }
      }

      return rowView
   }

   interface AdClickListener {
      fun onAdClick2(ad: Ad)
   }

   companion object {
      const val viewType = 0
   }
}
