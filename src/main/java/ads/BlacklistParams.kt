package ads

import it.mivenia.android.model.entity.AdDetail

/**
 * One entry of a request's blacklist_params: status "1" for a blacklisted ad (flag 8), else "0",
 * and the ad's webservices_query (its aid and rty), as AdsFilters reads them.
 */
fun toBlacklistParams(adDetail: AdDetail): Map<String, Any?> = mapOf(
    "blacklist_log_status" to if ((adDetail.status ?: 0) and 8 != 0) "1" else "0",
    "webservices_query" to adDetail.propertyMap["webservices_query"],
)
