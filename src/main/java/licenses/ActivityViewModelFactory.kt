/*
 * Adapts a LicensesViewModelFactory to ViewModelProvider.Factory, so a ViewModelProvider can
 * obtain the view model that the factory builds.
 */
package licenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.mivenia.android.privacy.presentation.LicensesViewModelFactory

/**
 * ViewModel factory that delegates creation to [provider]
 */
class ActivityViewModelFactory(private val provider: LicensesViewModelFactory) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // modelClass is never read, so callers must ask only for the class that provider.invoke()
        // returns.
        @Suppress("UNCHECKED_CAST")
        return provider.invoke() as VM
    }
}
