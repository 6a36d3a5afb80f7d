/*
 * Builds view models for a saved state registry owner by handing each SavedStateHandle to one
 * creator lambda. The requested key and model class do not choose what gets built.
 */
package app.util

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val creator: (SavedStateHandle) -> ViewModel
) : AbstractSavedStateViewModelFactory(owner, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return creator(handle) as? T
            ?: throw IllegalArgumentException("Unknown viewmodel class!")
    }
}
