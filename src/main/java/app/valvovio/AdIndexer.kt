/*
 * Indexes each ad into viewModel.markersById by id; a null id throws.
 */
package app.valvovio

import ad.data.AdResponse

class AdIndexer(private val viewModel: MapSavedAdsViewModel) : (AdResponse) -> Unit {
    override fun invoke(ad: AdResponse) {
        viewModel.markersById[ad.ad.id!!] = ad
    }
}
