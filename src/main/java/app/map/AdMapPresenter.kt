package app.map

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import logging.Log2

class AdMapPresenter(val view: MapCallbacks) {

    var ad: Ad? = null

    companion object {

        /**
         * Returns null when the ad has no located descendants or its coordinates cannot be parsed.
         * A parse failure is logged with the ad id.
         */
        @JvmStatic
        fun toLatLng(ad: Ad): LatLng? {
            if (!ad.hasLocatedDescendants()) {
                return null
            }
            return try {
                // Non-numeric text throws NumberFormatException, which is handled below.
                val d = ad.latitude!!.toDouble()
                val d2 = ad.longitude!!.toDouble()
                LatLng(d, d2)
            } catch (e: NumberFormatException) {
                Log2.logErrorWithCause("AdDetailMapPresenter", "Cannot parse location for ad with id: %s", null, ad.id)
                null
            }
        }
    }
}
