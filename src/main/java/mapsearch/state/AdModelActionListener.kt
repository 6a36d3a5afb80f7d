/*
 * Function object that hands each received ad model to the fragment's openAdDetail.
 */
package mapsearch.state

import app.ui.model.AdUiModel

internal class AdModelActionListener(private val fragment: MapSearchFragment) :
    (AdUiModel) -> Unit {
  override fun invoke(model: AdUiModel) {
    fragment.openAdDetail(model)
  }
}
