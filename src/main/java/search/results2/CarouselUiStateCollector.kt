/*
 * Turns a carousel state into carousel content. When the state holds ads, they are filtered
 * through the view model with the user's state and the page index map; otherwise the empty content
 * is returned.
 */
package search.results2

class CarouselUiStateCollector(private val viewModel: SearchResultsViewModel) {

    suspend operator fun invoke(
        carouselState: CarouselState,
        userState: UserState
    ): CarouselContent {
        val ads = carouselState.ads
        return if (ads.isNotEmpty()) {
            CarouselContent.WithAds(
                ads = viewModel.filterAds(
                    ads = ads,
                    userState = userState,
                    isSearchLoaded = true,
                    alertsMap = carouselState.pageIndexMap,
                ),
                hasOneAd = carouselState.hasOneAd
            )
        } else {
            CarouselContent.Empty
        }
    }

}
