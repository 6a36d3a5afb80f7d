/*
 * Does nothing with the ViewBinding it receives, so the binding and its views are left untouched.
 */
package it.mivenia.android.geo.locality.presentation

import androidx.viewbinding.ViewBinding

/**
 * @suppress
 */
object BindingDestroyer : (ViewBinding) -> Unit {

    override fun invoke(binding: ViewBinding) { }

}
