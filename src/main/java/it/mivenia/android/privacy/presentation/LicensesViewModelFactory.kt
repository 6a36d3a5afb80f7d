package it.mivenia.android.privacy.presentation

import androidx.lifecycle.ViewModel

/**
 * Builds the view model of the licences screen.
 */
fun interface LicensesViewModelFactory {
    operator fun invoke(): ViewModel
}
