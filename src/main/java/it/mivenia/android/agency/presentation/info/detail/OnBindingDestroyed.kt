/*
 * Binding-destroyed callback that does nothing with the binding it gets.
 */
package it.mivenia.android.agency.presentation.info.detail

import androidx.viewbinding.ViewBinding

object OnBindingDestroyed : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {
        // no op
    }
}
