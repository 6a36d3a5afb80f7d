package ad.detail.surface

import it.mivenia.android.ad.detail.domain.model.Feature

/**
 * UI state for a list of Surface models.
 * @property surfaceList the list of surface item to be displayed.
 * @property footer the list of information to display in the footer.
 */
data class SurfaceUiState(
    val surfaceList: List<SurfaceModel> = emptyList(),
    val footer: List<Feature> = emptyList()
)
