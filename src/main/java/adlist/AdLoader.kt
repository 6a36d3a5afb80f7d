package adlist

import ad.listing.AdRepository
import app.search.SearchAdsResult
import app.util.awaitResult
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads one page of a search's ads, starting at the given offset, off the main thread (the
 * repository's chain makes its request on the thread that subscribes).
 */
class AdLoader(private val repository: AdRepository) {
    suspend operator fun invoke(search: Search, offset: Int, loadMore: Boolean): Result<SearchAdsResult> =
        withContext(Dispatchers.IO) { repository.searchAds(search, offset, loadMore).awaitResult() }
}
