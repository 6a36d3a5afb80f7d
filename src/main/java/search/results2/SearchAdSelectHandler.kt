/*
 * Hides a selected ad by wrapping it with its list position as a CarouselItem.FromList and passing
 * that to the fragment's view model.
 */
package search.results2

import app.search.ui.CarouselItem
import app.ui.model.AdUiModel
import it.mivenia.android.search.results.presentation.SearchResultsFragment

class SearchAdSelectHandler(
    private val fragment: SearchResultsFragment,
) : Function2<AdUiModel, Int, Unit> {
    override fun invoke(ad: AdUiModel, position: Int) {
        val hiddenAd = CarouselItem.FromList(
            model = ad,
            index = position
        )

        fragment.viewModel.hideAd(hiddenAd)
    }
}
