/*
 * Logs one fixed error message for any multiAds failure, discarding the throwable itself.
 */
package ad.repository

import logging.Log2

object MultiAdsFailureLogger : (Throwable) -> Unit {
    override fun invoke(reason: Throwable) {
        Log2.error("NetworkAdRepository", "Response failure for multiAds request", null)
    }
}
