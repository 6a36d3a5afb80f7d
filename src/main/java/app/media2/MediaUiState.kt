/*
 * Holds media screen UI state: optional photo and floor plan gallery positions, null by default,
 * and a finishing flag.
 */
package app.media2

data class MediaUiState(
    val photoGalleryItemPosition: Int? = null,
    val floorPlansGalleryItemPosition: Int? = null,
    val isFinishing: Boolean = false,
)
