package app.gallery

/**
 * Describe the UI state of the gallery.
 */
public data class GalleryUiState(
    public val items: List<String>,
    public val thumbs: List<String>,
    public val imageLabels: List<String>,
    public val itemPosition: Int,
    public val itemType: Int,
)
