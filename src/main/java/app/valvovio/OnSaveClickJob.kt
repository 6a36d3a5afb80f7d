/*
 * Removes the tapped ad's marker, then sets status 4 on any returned data and localizes it; null
 * ids do nothing.
 */
package app.valvovio

import app.ui.model.AdUiModel

class OnSaveClickJob(private val viewModel: MapSavedAdsViewModel, private val saveEvent: AdUiModel?) {

    suspend fun run() {
        val data = saveEvent?.id?.let { viewModel.removeMarker(it) }
        data?.apply { this.adStatus = 4 }?.also { viewModel.resultMapper.localize(it) }
    }

}
