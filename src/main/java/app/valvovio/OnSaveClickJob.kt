package app.valvovio

import app.ui.model.AdUiModel

class OnSaveClickJob(private val viewModel: ValvoVioViewModel, private val saveEvent: AdUiModel?) {

    suspend fun run() {
        // A null id or nothing removed gives null, which skips the status change and localizing.
        val data = viewModel.removeMarker(saveEvent?.id)
        data?.apply { this.status = 4 }?.also { viewModel.resultMapper.localize(it) }
    }

}
