/*
 * Receives mapped ad lists and submits each to the fragment's list adapter without the sync
 * banner; if the list view has no adapter, that emission is dropped.
 */
package ad.list

import app.ui.model.AdUiModel
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

internal class AdsListItemsCollector(private val fragment: AdsListFragment) : FlowCollector<List<AdUiModel>> {
    override suspend fun emit(value: List<AdUiModel>) {
        // The adapter is read again on each emission, so one set later is picked up.
        val adapter = fragment.binding.adListView.adapter

        adapter?.submitItems(items = value, pagingEnabled = false)
    }
}
