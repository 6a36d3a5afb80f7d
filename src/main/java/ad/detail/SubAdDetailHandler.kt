/*
 * On a sub-ad click, stamps the clicked ad with the parent's data and opens its detail; with no
 * parent ad the click is ignored.
 */
package ad.detail

import app.analytics2.EntryPoint
import app.detail.nav.Navigator
import ad.list.adapters.AdCardAdapter
import it.mivenia.android.ad.domain.model.Ad

class SubAdDetailHandler(
    private val ad: Ad?,
    private val navigator: Navigator
) : AdCardAdapter.OnAdClickListener {
    override fun onAdClick(subAd: Ad) {
        ad?.let {
            subAd.markAsSubAd()
            subAd.agency = ad.agency
            // The sub-ad takes the parent's id, while idParent gets getRemoteIdOrAid.
            subAd.id = ad.id
            subAd.idParent = ad.getRemoteIdOrAid()
            val webservicesQuery = subAd.webservices_query
            // rty is set only when webservices_query is a mutable map at runtime; otherwise the
            // query stays unchanged.
            if (webservicesQuery is MutableMap<*, *>) {
                (webservicesQuery as MutableMap<String, Any?>)["rty"] = ad.getRty()
            }
            navigator.openAdDetail(subAd, null, EntryPoint.AdDetail)
        }
    }
}
