package app.core2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Helpers the app calls by these short names: a view model's coroutine scope, RxJava's rethrow of
 * fatal errors and the app's name.
 */
object l_2 {
    /** The view model's own scope (viewModelScope), cancelled when the view model is cleared. */
    @JvmStatic
    fun n(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** Rethrows the errors that must never be caught (RxJava's Exceptions.throwIfFatal). */
    @JvmStatic
    fun v(t: Throwable) = rx.exceptions.Exceptions.throwIfFatal(t)

    /** The app's settings as the push notifications read them. */
    object a {
        val appName: String
            get() = AppProvider.config().appName()
    }
}
