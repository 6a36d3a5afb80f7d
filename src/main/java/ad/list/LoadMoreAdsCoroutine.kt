/*
 * Loads the next page of ads, appending without clearing the list.
 */
package ad.list

class LoadMoreAdsCoroutine(private val viewModel: AdsListViewModel) {
    suspend fun loadMoreAds() {
        viewModel.run {
            loadAds(clearFirst = false)
        }
    }
}
