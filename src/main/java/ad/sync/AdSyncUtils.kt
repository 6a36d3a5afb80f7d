package ad.sync

import ad.listing.AdRepository
import logging.Log2
import rx.Observable
import rx.exceptions.OnErrorNotImplementedException

object AdSyncUtils {

    private const val TAG = "ZendeRelUtils"

    /**
     * Retrieves the ads data of each item of the download queue.
     *
     * @param downloadCall the download queue items.
     *
     * @return a populated and non-null [HashMap] instance, mapping each ad data by its id.
     */
    @Throws(Exception::class)
    fun downloadCachedAds(
            adRepository: AdRepository,
            downloadCall: Map<String, Any?>): HashMap<String?, Any?> {
        Log2.info(TAG, "%d download queue items", downloadCall.size)

        // collected ads data mapped by id
        val downloadedAds = HashMap<String?, Any?>()

        try {
            // One request per download-queue key. Each value must be a Map, or the cast throws.
            val adRetrievalWrapper = downloadCall.keys.asSequence()
                    .mapTo(ArrayList()) {
                        Log2.debug(TAG, "Starting block download of key %s", it)

                        adRepository.getSearchParams(downloadCall[it] as Map<String, Any>)
                    }

            // merges all the requests and collects each result by its id
            Observable.merge(adRetrievalWrapper)
                    .toBlocking()
                    .forEach(
                            MapByIdCollector(downloadedAds)
                    )

            // Reached only after every merged request completes. The results of all requests share
            // one map keyed by id.
            return downloadedAds
        } catch (e: OnErrorNotImplementedException) {
            Log2.logException(TAG, e)
            // The cause of the Rx wrapper is rethrown as a plain Exception.
            throw Exception(e.cause)
        }
    }
}
