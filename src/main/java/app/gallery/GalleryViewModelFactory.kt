package app.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory that is used to initialize [GalleryViewModel].
 */
internal class GalleryViewModelFactory(initializer: () -> ViewModel) : ViewModelProvider.Factory {

    private val factory = initializer

    /**
     * Ignores modelClass, so it must only be asked for the initializer's type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
}
