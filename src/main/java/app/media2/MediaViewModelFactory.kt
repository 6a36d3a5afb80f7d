/*
 * Creates view models by calling the given provider lambda and casting its result, unchecked, to
 * the requested type, so modelClass is ignored.
 */
package app.media2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MediaViewModelFactory(private val viewModelProvider: () -> ViewModel?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelProvider.invoke() as T
    }
}
