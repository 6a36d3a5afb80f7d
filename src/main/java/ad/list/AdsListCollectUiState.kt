/*
 * Maps each ads list from the view model through AdMapper and hands it to AdsListItemsCollector,
 * suspending while the flow is collected.
 */
package ad.list

import ad.listing.AdMapper
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.map

internal suspend fun AdsListFragment.collectUiState() {
    viewModel.ads.map { it.map(AdMapper::map) }.collect(collector = AdsListItemsCollector(this))
}
