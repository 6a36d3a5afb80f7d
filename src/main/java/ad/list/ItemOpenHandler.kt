package ad.list

import app.ui.model.AdUiModel
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import app.core2.l_2
import kotlinx.coroutines.launch

class ItemOpenHandler(private val fragment: AdsListFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(ad: AdUiModel, position: Int) {
        fragment.viewModel.apply {
            // setAdSaved runs in a launched coroutine; invoke returns without waiting for it to
            // finish.
            l_2.n(this).launch {
                setAdSaved(position, true)
            }
        }
    }
}
