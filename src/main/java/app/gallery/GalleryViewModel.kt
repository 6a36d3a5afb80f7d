package app.gallery

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The ViewModel responsible to prepare the UI-State for the [GalleryView].
 */
internal class GalleryViewModel(
    private val itemType: Int,
    startPosition: Int,
    items: List<String>,
    thumbs: List<String>,
    imageLabels: List<String>,
) : ViewModel() {

    /**
     * Built once from the constructor arguments and exposed read-only. Nothing here updates it, so
     * uiState holds this initial state.
     */
    private val _uiState: StateFlow<GalleryUiState> = MutableStateFlow(
        GalleryUiState(
            itemPosition = startPosition,
            items = items,
            thumbs = thumbs,
            itemType = itemType,
            imageLabels = imageLabels
        )
    ).asStateFlow()

    /**
     * The UI-State that is used to draw the gallery.
     */
    public val uiState: StateFlow<GalleryUiState>
        get() = _uiState
}
