package app.util

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Creates a [ViewModelFactory] that builds its view models from a [SavedStateHandle] with [create].
 */
fun viewModelFactory(owner: SavedStateRegistryOwner, create: (SavedStateHandle) -> ViewModel): ViewModelFactory {
    // Every view model the factory builds comes from create, whatever class is requested.
    return ViewModelFactory(owner = owner, creator = create)
}
