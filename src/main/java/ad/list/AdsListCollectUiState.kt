package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment

/**
 * Suspends as long as viewModel.ads keeps emitting. Each emitted list replaces the adapter
 * contents.
 */
internal suspend fun AdsListFragment.collectUiState() {
    viewModel.ads.collect(collector = AdsListItemsCollector(this))
}
