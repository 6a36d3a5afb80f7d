/*
 * Passes a clicked ad and its list position straight to the fragment view model's openAd.
 */
package ad.list

import app.ui.model.AdUiModel
import it.mivenia.android.ad.collection.presentation.AdsListFragment

/**
 * Click handler for an ad item.
 */
class AdItemClickHandler(private val fragment: AdsListFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(ad: AdUiModel, position: Int) {
        fragment.viewModel.openAd(ad, position)
    }
}
