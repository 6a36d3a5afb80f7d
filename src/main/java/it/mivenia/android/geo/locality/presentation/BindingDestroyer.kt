package it.mivenia.android.geo.locality.presentation

import q5.a_2

/**
 * @suppress
 */
object BindingDestroyer : (a_2) -> Unit {

    /**
     * Does nothing, because the binding holds no resources to release.
     */
    override fun invoke(binding: a_2) { }

}
