/*
 * Ignores the ad model and passes only the selected index to the fragment's presenter.
 */
package ad.detail

import app.ui.model.AdUiModel
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class IndexSelectionHandler(private val fragment: AdDetailFragment) :
    Function2<AdUiModel, Int, Unit> {
    override fun invoke(model: AdUiModel, selectedIndex: Int) {
        fragment.presenter.onIndexSelected(selectedIndex)
    }
}
