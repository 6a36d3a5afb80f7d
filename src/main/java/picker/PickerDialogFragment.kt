/*
 * Hosts a Compose picker inside a dialog fragment. When the view model is first built, the
 * fragment's arguments are copied into a SavedStateHandle. The view model's uiState is then
 * collected into a Compose State that drives PickerContent. While the view is started,
 * collectResult runs in a coroutine. On each resume, the hosting activity's intent action is
 * mapped to an analytics event.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment as p_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsManager
import app.util.viewModelFactory as savedStateViewModelFactory
import il.AnalyticsEvents
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.launch
import picker.PickerItem as PickerElement
import opus.opusTheme
import theme.AppTheme
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState as collectAsUiState
import androidx.compose.ui.platform.ComposeView as h1_2

open class PickerDialogFragment : p_2() {

    /**
     * Created lazily on first access, and the factory lambda runs only when no PickerViewModel3 is
     * stored for this fragment yet, so the arguments are copied into the handle once per stored
     * view model.
     */
    open val viewModel: PickerViewModel3 by viewModels {
        savedStateViewModelFactory(this) { savedStateHandle: SavedStateHandle ->
            savedStateHandle.copyArgumentsToHandle()
            val application = requireActivity().application
            PickerViewModel3(
                savedStateHandle,
                PickerViewModel2(application, savedStateHandle)
            )
        }
    }

    /**
     * Every key is written even when its argument is absent. With no arguments bundle, each stored
     * value is null, but a missing is_double_picker key in a present bundle stores false. The
     * element arrays become lists by casting each entry to PickerItem, so an entry of another type
     * throws ClassCastException.
     */
    fun SavedStateHandle.copyArgumentsToHandle() {
        set("search_args", arguments?.getParcelable<Search>("search_args"))
        set("title", arguments?.getString("title"))
        set("is_double_picker", arguments?.getBoolean("is_double_picker"))
        set("info_picker", arguments?.getSerializable("info_picker"))

        set(
            "elements_1",
            arguments?.getParcelableArray("elements_1")
                ?.map { it as PickerElement }
        )
        set("key_selection_1", arguments?.getString("key_selection_1"))

        set(
            "elements_2",
            arguments?.getParcelableArray("elements_2")
                ?.map { it as PickerElement }
        )
        set("key_selection_2", arguments?.getString("key_selection_2"))
        set("info_picker", arguments?.getSerializable("info_picker"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ) = h1_2(requireContext()).apply {
        setContent {
            val uiState = viewModel.uiState.collectAsUiState()
            AppProvider.themeProvider().isDarkMode()

            // PickerContent is called with changed 0, and 0 and 0xb gives 0, not 2, so it never
            // takes the skip branch and always draws ItemSelectionScreen.
            opusTheme(
                AppTheme,
                content = { PickerContent(
                    fragment = this@PickerDialogFragment,
                    uiState = uiState
                )(currentComposer, 0) }
            )
        }
    }

    final override fun onResume() {
        super.onResume()

        // Nothing is tracked when there is no activity, intent or action, or when the action is
        // not one of the five listed.
        activity?.intent?.action?.let {
            when (it) {
                "change_measure_unit" -> AnalyticsManager.track(AnalyticsEvents.ChangeMeasureUnit)
                "change_currency" -> AnalyticsManager.track(AnalyticsEvents.ChangeCurrency)
                "change_country" -> AnalyticsManager.track(AnalyticsEvents.ChangeCountry)
                "change_dark_mode" -> AnalyticsManager.track(AnalyticsEvents.ChangeDarkMode)
                "change_language" -> AnalyticsManager.track(AnalyticsEvents.ChangeLanguage)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled when it drops
            // below, so collectResult runs only while the view is started and restarts after every
            // stop and start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectResult() }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
