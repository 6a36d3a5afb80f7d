package it.mivenia.android.media.gallery

/**
 * What the gallery asks its host activity to do with the toolbar.
 */
sealed class GalleryUiEvent {
    object None : GalleryUiEvent()
    object ClearTitle : GalleryUiEvent()
}
