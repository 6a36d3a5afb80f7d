/*
 * Pushes one ad's fields into AdDetailView2: first image, type text, reference with floor, then
 * the size labels.
 */
package ad.detail

import it.mivenia.android.ad.domain.model.Ad

class AdPresenter(private val view: AdDetailView2) {
    fun bind(item: Any?) {
        // Fails for a null or non-Ad item.
        val ad = item as Ad
        if (ad.immagini.isNotEmpty()) {
            view.showMessage(ad.immagini[0])
        }
        // A null tipologia is passed on as an empty string.
        view.showWarning((ad.tipologia ?: ""))
        view.showShare(ReferenceViewModel(ad.rif, ad.floor))
        // hideProgress runs only when all three are null or empty; if any one has text,
        // hideLoading runs and all three setters are called, even with empty or null values.
        if (ad.rooms.isNullOrEmpty() && ad.formatted_bathrooms_label.isNullOrEmpty() && ad.formatted_surface_label.isNullOrEmpty()) {
            view.hideProgress()
        } else {
            view.hideLoading()
            view.showPhone(ad.rooms)
            view.showAddress(ad.formatted_bathrooms_label)
            view.showTitle(ad.formatted_surface_label)
        }
    }

    data class ReferenceViewModel(val adReference: String?, val floorNumber: String?)
}
