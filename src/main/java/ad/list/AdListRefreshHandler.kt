/*
 * Asks the fragment's view model to refresh the ad at a list position in a launched coroutine,
 * returning before it finishes.
 */
package ad.list

import app.ui.model.AdUiModel
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import app.core2.l_2
import kotlinx.coroutines.launch

class AdListRefreshHandler(private val fragment: AdsListFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(ad: AdUiModel, position: Int) {
        fragment.viewModel.apply {
            l_2.n(this).launch {
                refreshAd(position)
            }
        }
    }
}
