package it.mivenia.android.agency.presentation

import androidx.viewbinding.ViewBinding

/**
 * Release step for the binding delegate; it does nothing with the binding.
 */
object BindingCleanup : Function1<ViewBinding, Unit> {
    override fun invoke(binding: ViewBinding) {
        // Nothing to release when the view is destroyed
    }
}
