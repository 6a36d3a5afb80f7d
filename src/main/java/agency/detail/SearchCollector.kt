package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import m20.l0

/**
 * Collects the search from the ViewModel searchDelegate and reloads the ads for it.
 */
private suspend fun AgencyDetailViewModel.collectSearch() {
    l0(searchDelegate.stateFlow)
        .collect { search ->
            isLoading.value = true // show loading
            // Each new search clears loaded ads and sets adsLoaded to zero, so paging starts over.
            resetAds()
            adsLoaded = 0
            loadPage(search)
        }
}
