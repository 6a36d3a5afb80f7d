/*
 * Declares the callbacks through which app code reports lifecycle, search, ad and contact actions
 * to tracking. Parameters marked nullable must be handled as absent by implementations, while the
 * rest always arrive non-null.
 */
package app.analytics2

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search

/**
 * A listener for tracking events.
 */
interface TrackingListener {
    fun onStart()
    fun onStop()
    fun trackSearch(search: Search, thtCode: String?, listener: ArrayList<Any?>?)
    fun onAdViewed(ad: Ad)
    fun onAdShared(ad: Ad)
    fun onContactByEmail(adId: String, email: String)
    fun onSearchSaved(search: Search?, thtCode: String?)
    fun onAdSaved(ad: Ad)
    fun onAdHidden(ad: Ad?)
    fun onUrlOpened(url: String)
    fun onAdReported(ad: Ad?)
}
