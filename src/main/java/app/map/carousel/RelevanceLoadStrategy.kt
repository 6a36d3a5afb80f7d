package app.map.carousel

import app.map.state.CarouselPagingData
import app.search.draft.SearchDraft
import mapsearch.SearchMapRepository as SearchRepository
import carousel.CarouselAd
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import logging.Log2.debug
import logging.Log2.info
import logging.Log2.logErrorWithCause
import map.search.SearchResultsFromMapRequest

/**
 * This strategy loads carousel ads ordered by search relevance, expanding the search when the current area runs out.
 *
 * Loading strategy:
 * 1. Start with the geohash of the search filter
 * 2. Load ads from this zone using pagination (offset-based)
 * 3. When the current geohash is exhausted (all available ads are loaded), reset the offset and keep loading
 *    without a geohash
 * 4. Ads loaded from the search zone are remembered and excluded from the requests made outside of it
 *
 * Batch size:
 * - Keeps loading until at least 5 ads are collected
 * - Keeps loading until at least 1 ad is collected when the filter's zoom level is 1 and the item is not pinned
 *
 * Ad exclusion system:
 * - Requests for the search zone (being paginated) are sent without a blacklist
 * - Requests outside the search zone exclude the ads already loaded, to avoid duplicates
 *
 * The search is marked as completed when a request returns no ads, or when the search zone is exhausted and
 * the item is not pinned.
 */
class RelevanceLoadStrategy(
    private val params: SearchDraft,
    private val repository: SearchRepository
) : AdLoadStrategy {

    /**
     * Count of ads already received from the current zone. It grows by each response size and goes
     * back to 0 when the search leaves the zone.
     */
    private var offset: Int = 0
    /**
     * Starts as the filter's geohash and becomes null once that zone is exhausted. It is never set
     * back.
     */
    private var geohash: String? = null
    /**
     * Once true, every later call returns an empty success without sending a request.
     */
    private var isSearchCompleted: Boolean = false
    /**
     * Holds only ads from the search zone and grows across calls. It is sent as the blacklist once
     * requests leave the zone.
     */
    private val loadedAds = mutableListOf<Ad>()

    init {
        geohash = params.filter?.geoHash
    }

    /**
     * Requests batches until the limit is reached, the search completes or a request fails. It
     * returns a failure when this call collected nothing, even if it stopped on an error.
     */
    override suspend fun loadAds(): Result<CarouselPagingData> {
        if (isSearchCompleted) {
            info(TAG, "Search completed! All ads from search are have been loaded")
            return Result.Success(CarouselPagingData(emptyList(), hasOneAd = false))
        }

        var totalItemsLoaded = 0

        // The limit is a minimum, not a cap. With zoom 1 and not pinned, the first non-empty batch
        // ends the loop. Otherwise batches of 3 then 4 give 7 ads.
        val limit = if (params.filter?.adsCount == 1 && !params.pinned) LOAD_BLOCK_TEST else LOAD_BLOCK_SIZE
        val allAds = mutableListOf<CarouselAd>()

        while (totalItemsLoaded < limit && !isSearchCompleted) {
            // If the filter has no geohash, this is always true, so no blacklist is ever sent.
            val isFromSameGeoHash = geohash == params.filter?.geoHash

            // Do not apply blacklist to ads loaded from the search area (for pagination)
            val blacklist = if (isFromSameGeoHash) null else loadedAds

            debug(TAG, "Loading from GeoHash $geohash with offset $offset")

            val adDataListItem = SearchResultsFromMapRequest(
                search = params.search,
                zoomLevel = params.pageNumber,
                offset = offset,
                geoHash = geohash,
                adsToSendInBlacklist = blacklist,
                orderField = null,
            )

            when (val ads = repository.fetchMapSearchResults(adDataListItem)) {
                is Result.Success -> {
                    val results = ads.value.items

                    debug(TAG, "${results.size} successfully loaded from $geohash")

                    // The offset advances before the zone check, so the check sees the running
                    // total.
                    offset += results.size

                    // Add all the ads, so we can avoid duplications, only if ad are from the same geoHash
                    if (isFromSameGeoHash) {
                        // Every item must be an Ad, or this cast throws.
                        loadedAds.addAll(results.map { it as Ad })
                    }

                    val stillInside = offset < (params.filter?.adsCount ?: 0) && results.isNotEmpty()

                    // Leaving the zone restarts paging at offset 0 without a geohash. Unpinned
                    // searches complete here and never query outside the zone.
                    if (isFromSameGeoHash && !stillInside) {
                        // We loaded all the ads contained inside the geoHash for this search
                        offset = 0
                        geohash = null

                        if (!params.pinned) {
                            isSearchCompleted = true
                        }
                    }

                    // An empty response ends the search both inside and outside the zone.
                    if (results.isEmpty()) {
                        // If we have no results we mark the search as finished
                        isSearchCompleted = true
                    }

                    // Ads from the batch that exhausted the zone are still counted and returned.
                    totalItemsLoaded += results.size
                    allAds.addAll(results)
                }

                is Result.Failure -> {
                    logErrorWithCause(TAG, "Error while load ads", null)
                    // Stop here instead of repeating the failing request without end
                    break
                }
            }
        }

        return if (allAds.isNotEmpty()) {
            // Tells the caller this batch was limited to a single ad.
            val needMoreAds = params.filter?.adsCount == 1 && !params.pinned
            Result.Success(CarouselPagingData(allAds, hasOneAd = needMoreAds))
        } else {
            // No more might be from error or no more data to load
            Result.Failure(Exception("No ads founds in current area"))
        }
    }

    companion object {
        private const val TAG = "LoadByRelevanceStrategy"

        /** The standard number of ads to collect per load. */
        private const val LOAD_BLOCK_SIZE = 5

        /** Number of ads to collect per load when the filter's zoom level is 1 and the item is not pinned. */
        private const val LOAD_BLOCK_TEST = 1
    }
}
