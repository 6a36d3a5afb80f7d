package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import composeutils.collectState
import configfactory.createFilterConfigProvider
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import opus.opusTheme
import palette.BrandPalette
import services.provideService
import viewmodel.savedStateViewModelFactory

class NumericPickerFragment : PickerDialogFragment() {

    /**
     * Built lazily on first access; the factory runs only when no stored view model exists.
     */
    override val viewModel: PickerViewModel3 by viewModels {
        savedStateViewModelFactory(this) { result ->
            copyArgumentsToHandle(result)
            val adsRepository = AppProvider.adsRepository()
            val service = provideService(requireContext())
            val application = requireActivity().application
            val filterConfigProvider = createFilterConfigProvider(requireContext(), null)
            // Both view models receive the same handle, so they see the same arguments.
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
    ): View {
        // The whole UI is Compose; no layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                val state = collectState(viewModel.uiState)
                // Without button text from the state, falls back to the localized confirm string,
                // upper-cased.
                val confirmText = state.value.confirmButtonText ?: stringResource(R.string._conferma).uppercase()
                // Runs again on every recomposition of this content.
                AppProvider.appSettings().load()
                opusTheme(BrandPalette) {
                    PickerContent(
                        confirmText = confirmText,
                        state = state
                    )
                }
            }
        }
    }

}
