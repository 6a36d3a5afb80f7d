package it.mivenia.android.ad.detail.presentation

import androidx.viewbinding.ViewBinding

/**
 * Binding callback for [AdDetailFragment].
 *
 * It does nothing with the binding it receives.
 */
object AdDetailBindingCallback : (ViewBinding) -> Unit {
    /**
     * Returns Unit for any binding; no view is read, changed or kept.
     */
    override fun invoke(binding: ViewBinding) = Unit
}
