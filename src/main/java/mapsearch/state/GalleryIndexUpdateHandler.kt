package mapsearch.state

import app.ui.model.AdUiModel
import kotlinx.coroutines.flow.update

class GalleryIndexUpdateHandler(
    private val fragment: MapSearchFragment
) : Function2<AdUiModel, Int, Unit> {
    override fun invoke(adUiModel: AdUiModel, index: Int) {
        // Salva l'indice della gallery per l'annuncio e lo notifica al ViewModel
        val current = fragment.viewModel.carouselState.value
        // The map is copied rather than mutated, so the StateFlow gets a new, unequal value and
        // emits it. searchResultsListener is told only when the model has an ad.
        val updatedMap = current.pageIndexMap.toMutableMap()
        updatedMap[adUiModel.id] = index
        fragment.viewModel.carouselState.update { it.copy(pageIndexMap = updatedMap) }
        adUiModel.ad?.let { fragment.viewModel.searchResultsListener.removeAdAtPosition(it, index) }
    }
}
