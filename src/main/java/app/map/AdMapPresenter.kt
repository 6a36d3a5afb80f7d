package app.map

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.domain.AppProvider
import logging.Log2

class AdMapPresenter(val view: MapCallbacks) {

    var ad: Ad? = null

    /** Offers the map modes the device's map provider has. */
    fun onMapSwitchClicked() {
        view.showMapModes(AppProvider.mapProvider().mapTypes)
    }

    /** Opens the ad's position in a navigation app; an ad without a position opens nothing. */
    fun onNavigationClicked() {
        val latLng = ad?.let { toLatLng(it) } ?: return
        view.openUrl("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}")
    }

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
