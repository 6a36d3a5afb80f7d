/*
 * Callbacks reporting a possibly missing ad on navigation, or an updated ad.
 */
package advertiser.contact

import it.mivenia.android.ad.domain.model.Ad

interface AdCallbacks {
    fun onAdNavigate(ad: Ad?)
    fun onAdUpdate(ad: Ad)
}
