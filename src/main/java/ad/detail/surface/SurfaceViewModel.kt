package ad.detail.surface

import app.main.RouteViewModel
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [RouteViewModel] for the [SurfaceFragment].
 *
 * @param consistency a regular [Consistency] object.
 * @param topFeatureTitle the text of the feature appended at the end of the footer.
 */
class SurfaceViewModel(
    private val consistency: Consistency,
    private val topFeatureTitle: String
) : RouteViewModel() {

    private val _uiState: MutableStateFlow<SurfaceUiState> = MutableStateFlow(SurfaceUiState())

    /**
     * State that SHOULD be observed from the UI (this is what the UI should represent).
     */
    val uiState: StateFlow<SurfaceUiState> = _uiState.asStateFlow()

    /**
     * The state is built once here. _uiState is assigned nowhere else, so uiState never changes
     * after construction.
     */
    init {
        val headerList: List<Feature> = consistency.headerList
        val rowsList = consistency.rowsList

        _uiState.value = SurfaceUiState(
            surfaceList = rowsList.map { row ->
                SurfaceModel(
                    title = row[DEFAULT_INDEX] ?: "",
                    infoList = row.slice(DEFAULT_INDEX.inc()..row.lastIndex).mapIndexed { index, item ->

                        val header = headerList[index.inc()]

                        Feature(
                            key = header.key,
                            label = header.label,
                            value = if (item.isNullOrEmpty()) "-" else item
                        )
                    }
                )
            },
            footer = consistency.totFeatureList.toMutableList().apply {
                this.add(Feature(key = null, label = topFeatureTitle, value = null))
            }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
