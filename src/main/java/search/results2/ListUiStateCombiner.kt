/*
 * Turns raw list state, filter state and user state into the list UI state, deciding along the way
 * whether the login banner should show.
 */
package search.results2

import it.mivenia.android.domain.AppProvider

class ListUiStateCombiner(private val viewModel: SearchResultsViewModel) {

    suspend operator fun invoke(
        listState: ListState,
        hasFilters: Boolean,
        userState: UserState,
        hasAds: Boolean
    ): ListUiState {
        // A null user counts as not authenticated. An authenticated user dismisses the banner even
        // when the result is Loading or Empty.
        val shouldShowLoginBanner = if (userState.user?.isAuthenticated() == true) {
            viewModel.bannerState.dismiss(AppProvider.instance().config())
            false
        } else {
            viewModel.bannerState.shouldShow(AppProvider.instance().config())
        }

        // Loading wins over ads, so isLoading true with ten ads still gives Loading.
        return when {
            listState.isLoading -> ListUiState.Loading
            // Ads present while hasAds is false fall through to Empty.
            listState.ads.isNotEmpty() && hasAds -> {
                val ads =
                    viewModel.filterAds(
                        ads = listState.ads.map { it.ad },
                        userState = userState,
                        hasFilters = hasFilters,
                        pageIndexMap = listState.pageIndexMap
                    )
                // The banner decision is passed on as isSyncAdVisible.
                ListUiState.Success(
                    ads = ads,
                    totalResults = listState.totalSearchResultsCount,
                    isPushCountChanged = listState.isPushCountChanged,
                    isSyncAdVisible = shouldShowLoginBanner

                )
            }
            else -> ListUiState.Empty
        }
    }
}
