/*
 * Adds to FiltersApi two conversions: building request params and building the ads response map.
 */
package ad.listing

import app.json.SanitizingMap
import it.mivenia.android.filters.domain.FiltersApi

interface AdsFiltersContract : FiltersApi {
    fun buildSearchParams(map: Map<String, Any>): Map<String, Any>

    fun buildAdsResponse(map: MutableMap<Any?, Any?>): SanitizingMap
}
