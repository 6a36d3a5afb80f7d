package ad.detail.surface

import it.mivenia.android.ad.detail.domain.model.Feature

/**
 * UI representation for a Surface model.
 * @property title the surface title.
 * @property infoList the list of information about the surface.
 */
data class SurfaceModel(
    val title: String,
    val infoList: List<Feature>
)
