/*
 * Wraps a tapped ad and its list position in a CarouselItem.FromList and asks the fragment's view
 * model to save it.
 */
package search.results2

import app.search.ui.CarouselItem
import app.ui.model.AdUiModel

internal class AdContactLambda(
    private val fragment: SearchResultsFragment,
) : (AdUiModel, Int) -> Unit {
    override fun invoke(
        ad: AdUiModel,
        position: Int,
    ) {
        val adContact = CarouselItem.FromList(ad, position)
        val vm = this@AdContactLambda.fragment.viewModel
        vm.saveAd(adContact)
    }
}
