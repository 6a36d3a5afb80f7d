/*
 * Shows a numeric picker dialog whose UI is drawn with Compose rather than an inflated layout. The
 * view model is created lazily by a saved-state factory, which prepares the handle and passes that
 * same handle to both PickerViewModel3 and the nested FiltersViewModel. The composed screen
 * collects the view model's UI state and uses its confirm text as the title, falling back to an
 * uppercased string resource when that text is null.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.filters.FiltersModule
import environment.EnvironmentHelperFactory
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import opus.opusTheme
import theme.AppTheme
import app.util.viewModelFactory as savedStateViewModelFactory

class NumericPickerFragment : PickerDialogFragment() {

    /**
     * The factory runs on first access, so its requireContext and requireActivity calls need the
     * fragment to be attached by then.
     */
    override val viewModel: PickerViewModel3 by viewModels {
        savedStateViewModelFactory(this) { result ->
            result.copyArgumentsToHandle()
            val adsRepository = AppProvider.appSettings()
            val service = EnvironmentHelperFactory.create(requireContext())
            val application = requireActivity().application
            val filterConfigProvider = FiltersModule.getFactory(requireContext(), null)
            PickerViewModel3(
                result,
                FiltersViewModel(
                    application,
                    service,
                    adsRepository,
                    filterConfigProvider,
                    result
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The inflater and container go unused because the returned view hosts Compose content
        // directly.
        return ComposeView(requireContext()).apply {
            setContent {
                val state = viewModel.uiState.collectAsState()
                val confirmText = state.value.confirmButtonText ?: stringResource(R.string._conferma).uppercase()
                AppProvider.themeProvider().isDarkMode()
                opusTheme(AppTheme) {
                    PickerContent2(
                        owner = this@NumericPickerFragment,
                        title = confirmText,
                        pickerState = state
                    )(currentComposer, 0)
                }
            }
        }
    }

}
