package app.core2

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The fragment's view model, built by create the first time it is read. */
inline fun <reified VM : ViewModel> Fragment.wireViewModels(noinline create: () -> VM): Lazy<VM> =
    viewModels { viewModelFactory { initializer { create() } } }
