package app.analytics.fb

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable

/**
 * Implement the required parameters to include within each tracking event.
 *
 */
internal interface FbEventParams : Closeable {

    /**
     * Create tracking parameters following the given search.
     *
     * @param search The search instance, cannot be `null`.
     * @param locationName The location name used during the search.
     * @param countryCode The current selected country code.
     * @param contentIds The list of ids of contents associated to the search. Null if not available.
     */
    fun buildSearchParams(
        search: Search,
        locationName: String?,
        countryCode: String,
        contentIds: ArrayList<*>?
    ): LinkedHashMap<String, Any>

    /**
     * Create tracking parameters based on a selected ad.
     *
     * @param ad The content of the ad, cannot be `null`.
     * @param countryCode The current selected country code.
     */
    fun buildAdParams(ad: Ad, countryCode: String): LinkedHashMap<String, Any>

    /**
     * Create tracking parameters to be used for transactional events.
     *
     * @param ad The content of the ad, can be null.
     * @param countryCode The current selected country code.
     * @return The map of tracking parameters.
     */
    fun buildPurchaseParams(ad: Ad?, countryCode: String): Map<String, Any>?
}
