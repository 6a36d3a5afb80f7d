/*
 * Fills one carousel page by walking the geohashes the iterator yields and requesting map search
 * results page by page from each geohash until a per-call limit is reached. The iterator is loaded
 * with the search and filter on first use. loadedCount is the offset inside the current geohash
 * and carries over between calls, so a later call resumes where the previous one stopped. Ads
 * fetched from the filter's own geohash are remembered in loadedAds and passed as
 * adsToSendInBlacklist in requests for every other geohash.
 */
package app.map.carousel

import carousel.CarouselAd
import app.map.state.CarouselPagingData
import app.search.draft.SearchDraft
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import logging.Log2
import geo.ProximityIterator
import map.search.SearchOrder
import map.search.SearchResultsFromMapRequest
import search.asInt
import mapsearch.SearchMapRepository as SearchRepository

class LoadByGeoHashProximityStrategy(
    private val params: SearchDraft,
    private val paginator: ProximityIterator,
    private val repository: SearchRepository,
) : AdLoadStrategy {
    /**
     * Offset within the current geohash; it is reset to 0 whenever that geohash is finished.
     */
    private var loadedCount = 0
    private val loadedAds = arrayListOf<Ad>()

    override suspend fun loadAds(): Result<CarouselPagingData> {
        if (paginator.isLoaded().not())
            // With no filter, the iterator is not loaded here.
            params.filter?.let { paginator.loadSearchData(params.search, it) }

        // An exhausted iterator gives an empty success, whereas a call that gathers no ads in the
        // loop below returns a failure.
        if (paginator.hasNext().not()) {
            Log2.info(TAG, "Search completed! All ads from GeoHashes have been loaded")
            return Result.Success(CarouselPagingData(ads = emptyList(), hasOneAd = false))
        }

        // A single-ad filter that is not pinned takes just one ad; otherwise up to five.
        val limit = if (params.filter?.adsCount == MARKER && params.pinned.not()) 1 else LIMIT

        var count = 0
        val ads = arrayListOf<CarouselAd>()
        var failed = false

        // The limit is checked only between pages, so a whole page is always added: with count 3
        // and a page of 4, count becomes 7 and the loop stops.
        while (count < limit && paginator.hasNext() && failed.not()) {
            val current = paginator.current()
            val geoHash = current?.geoHash
            val dropGeoHash = geoHash == params.filter?.geoHash

            val gridId = when {
                dropGeoHash.not() -> loadedAds
                else -> null
            }

            Log2.debug(TAG, "Loading from GeoHash $geoHash with offset $loadedCount")

            val request = SearchResultsFromMapRequest(
                search = params.search,
                zoomLevel = params.pageNumber,
                offset = loadedCount,
                geoHash = geoHash,
                adsToSendInBlacklist = gridId,
                orderField = SearchOrder.GeoHashOrder,
            )

            repository.fetchMapSearchResults(request).let {
                when (it) {
                    is Result.Success -> {
                        val searchResultPayload = it.value
                        Log2.debug(TAG, "${searchResultPayload.items.size} successfully loaded from $current")

                        loadedCount += searchResultPayload.items.size

                        if (dropGeoHash) {
                            loadedAds.addAll(searchResultPayload.items.map { el -> el as Ad })
                        }

                        // Example: with adsCount 12, pages of 10 then 2 give loadedCount 12, so
                        // the geohash is complete. An empty page also completes it, which stops
                        // the loop from requesting the same offset again.
                        val adsCount = paginator.current()?.adsCount.asInt()

                        // load next geoHash if all ads have been loaded
                        val fetchComplete = loadedCount >= adsCount || searchResultPayload.items.isEmpty()
                        if (dropGeoHash) {
                            // GeoHash of the pin
                            if (fetchComplete) {
                                // On the pin's geohash, a pinned search steps to the next geohash,
                                // while an unpinned one clears the iterator instead.
                                if (params.pinned) paginator.next() else paginator.clear()
                                loadedCount = 0 // reset offset
                            }
                        } else {
                            if (fetchComplete) {
                                paginator.next()
                                loadedCount = 0 // reset offset
                            }
                        }

                        count += searchResultPayload.items.size
                        ads.addAll(searchResultPayload.items)
                    }

                    is Result.Failure -> {
                        Log2.logErrorWithCause(TAG, "Error while load ads from GeoHash $geoHash", it.error)
                        // A failure ends the loop; ads already gathered in this call are still
                        // returned as success.
                        failed = true
                    }
                }
            }
        }

        return when {
            ads.isNotEmpty() -> {
                val carouselPaging = CarouselPagingData(
                    // if it's a pin usually 1 ad per request
                    hasOneAd = params.filter?.adsCount == MARKER && params.pinned.not(),
                    ads = ads,
                )
                Result.Success(carouselPaging)
            }

            else -> {
                return Result.Failure(Exception("No ads founds in current area"))
            }
        }
    }

    companion object {
        private const val TAG = "LoadingByGeoHashProximityStrategy"
        private const val MARKER = 1
        private const val LIMIT = 5
    }
}
