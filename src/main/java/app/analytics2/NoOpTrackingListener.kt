/*
 * Implements every TrackingListener callback with an empty body, so it can be passed wherever a
 * listener is required and each tracking call does nothing. Being a singleton object, it keeps no
 * state.
 */
package app.analytics2

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search

object NoOpTrackingListener : TrackingListener {
    override fun onStart() {

    }

    override fun onStop() {

    }


    /**
     * The listener list argument is neither read nor modified.
     */
    override fun trackSearch(search: Search, thtCode: String?, listener: ArrayList<Any?>?) {

    }

    override fun onAdViewed(ad: Ad) {

    }

    override fun onAdShared(ad: Ad) {

    }

    override fun onContactByEmail(adId: String, email: String) {

    }

    override fun onSearchSaved(search: Search?, thtCode: String?) {
    }

    override fun onAdSaved(ad: Ad) {

    }

    override fun onAdHidden(ad: Ad?) {

    }

    override fun onUrlOpened(url: String) {

    }

    override fun onAdReported(ad: Ad?) {

    }
}
