package adlist

import ad.listing.AdRepository
import app.search.SearchAdsResult
import app.util.awaitResult
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search

/**
 * Loads one page of a search's ads, starting at the given offset.
 */
class AdLoader(private val repository: AdRepository) {
    suspend operator fun invoke(search: Search, offset: Int, loadMore: Boolean): Result<SearchAdsResult> =
        repository.searchAds(search, offset, loadMore).awaitResult()
}
