/*
 * Reports the ad to the search results listener with the current search, if the model has one,
 * then opens its detail.
 */
package mapsearch.state

import app.ui.model.AdUiModel

internal class AdModelTrackingListener(private val fragment: MapSearchFragment) :
    (AdUiModel) -> Unit {
  override fun invoke(model: AdUiModel) {
    val viewModel = fragment.viewModel
    val search = viewModel.currentSearch()
    model.ad?.let { ad ->
      viewModel.searchResultsListener.showAdInSearch(ad, search)
    }
    fragment.openAdDetail(model)
  }
}
