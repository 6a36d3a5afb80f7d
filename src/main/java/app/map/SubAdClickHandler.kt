/*
 * Forwards a clicked sub-ad to the map view's click listener; a null ad or a missing listener does
 * nothing.
 */
package app.map

import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import kotlin.jvm.internal.Lambda

class SubAdClickHandler(val mapView: AdMapSectionView) : Lambda<Unit>(1), (Ad?) -> Unit {

    override fun invoke(ad: Ad?) {
        if (ad != null) {
            this.mapView.onSubAdClickListener?.onAdClick(ad)
        }
    }
}
