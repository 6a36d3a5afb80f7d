/*
 * Forwards an ad item's position, id and note to the fragment view model's onItemClick.
 */
package ad.list

import app.ui.model.AdUiModel
import it.mivenia.android.ad.collection.presentation.AdsListFragment

class AdItemActionHandler(private val fragment: AdsListFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(ad: AdUiModel, position: Int) {
        fragment.viewModel.onItemClick(position = position, id = ad.id, note = ad.note)
    }
}
