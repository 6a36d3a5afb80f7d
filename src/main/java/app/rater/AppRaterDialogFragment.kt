/*
 * Shows the app rating prompt as a dialog with four buttons and turns each press into an action. A
 * click is logged to AnalyticsManager, then raises and clears one flag on the view model's
 * AppRaterUiState. The love-it, to-improve and close buttons also call finishRating in between,
 * while not-now resets the prompt time instead. While the view is STARTED, EffectCollector reads
 * the state and maps a raised flag to UiUtils.openPlayStore, the feedback screen, or dismissal.
 * The view model's factory reads the context, so the view model must be built after the fragment
 * is attached.
 */
package app.rater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsManager
import app.media.UiUtils
import app.navigation.NavModule
import app.ui.binding.AppRaterAlertDialogBinding
import app.util.viewModelFactory
import r2.ViewFinder as ViewBindingUtils
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import feedback.FeedbackInput
import lu.lorbevan.android.R
import raterstorage.AppRaterDelegateImpl
import il.ReviewBadButtonClickedEvent
import il.ReviewCloseButtonClickedEvent
import il.ReviewGoodButtonClickedEvent
import il.ReviewNotNowClickedEvent

class AppRaterDialogFragment : DialogFragment(), View.OnClickListener {

    // Binds the dialog layout, failing with the id of the first missing view.
    private val binding by c_2.f0(
        this,
        { fragment: Fragment ->
            val view = fragment.requireView()
            // missingId is moved on before each lookup so the thrown message names the first
            // absent view; for example, with button_close found and button_i_love_it absent, the
            // chain stops with missingId set to button_i_love_it.
            var missingId = R.id.button_close
            val buttonClose = ViewBindingUtils.findChildViewById(R.id.button_close, view) as MaterialButton?
            if (buttonClose != null) {
                missingId = R.id.button_i_love_it
                val buttonILoveIt = ViewBindingUtils.findChildViewById(R.id.button_i_love_it, view) as MaterialButton?
                if (buttonILoveIt != null) {
                    missingId = R.id.button_not_now
                    val buttonNotNow = ViewBindingUtils.findChildViewById(R.id.button_not_now, view) as MaterialButton?
                    if (buttonNotNow != null) {
                        missingId = R.id.button_to_improve
                        val buttonToImprove =
                            ViewBindingUtils.findChildViewById(R.id.button_to_improve, view) as MaterialButton?
                        if (buttonToImprove != null) {
                            missingId = R.id.text_dialog_body
                            // The header and body TextViews are only checked for presence; the
                            // binding receives just the root and the four buttons.
                            if ((ViewBindingUtils.findChildViewById(R.id.text_dialog_body, view) as TextView?) != null) {
                                missingId = R.id.text_dialog_header
                                if ((ViewBindingUtils.findChildViewById(R.id.text_dialog_header, view) as TextView?) != null) {
                                    // The root is cast to LinearLayout, so a layout with another
                                    // root type fails here with ClassCastException instead of the
                                    // message below.
                                    return@f0 AppRaterAlertDialogBinding(
                                        view as LinearLayout,
                                        buttonClose,
                                        buttonILoveIt,
                                        buttonNotNow,
                                        buttonToImprove,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        },
        {},
    )

    private val viewModel: AppRaterViewModel by viewModels {
        viewModelFactory(this) {
            val context = requireContext()
            AppRaterViewModel(
                appRaterDelegate = AppRaterDelegateImpl(NavModule.createLocationRepository(context)),
                statusListeners = AppProvider.appRaterModule().getStatusListeners(),
            )
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; the returned result is ignored.
     */
    private val feedbackLauncher = registerForActivityResult(
        FeedbackContract(),
    ) {
        // Back from the feedback screen, the prompt has done its job.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Zeroing the decor background's alpha leaves only the inflated layout visible, and an
        // outside tap no longer closes the dialog.
        dialog?.apply {
            window?.decorView?.background?.alpha = 0
            setCanceledOnTouchOutside(false)
        }
        return inflater.inflate(
            R.layout.app_rater_alert_dialog,
            container,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four buttons share this fragment as listener; onClick tells them apart by view id.
        binding.buttonNotNow.setOnClickListener(this)
        binding.buttonToImprove.setOnClickListener(this)
        binding.buttonILoveIt.setOnClickListener(this)
        binding.buttonClose.setOnClickListener(this)
        // repeatOnLifecycle cancels collection on stop and restarts it on start with a new
        // EffectCollector; a StateFlow hands each new collector its current value first.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect(
                        collector = EffectCollector(fragment = this@AppRaterDialogFragment)
                    )
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or an unknown id matches no branch, so nothing happens. Each branch clears
        // its flag before returning, leaving the state all false after the call.
        when (view?.id) {
            R.id.button_i_love_it -> {
                AnalyticsManager.track(event = ReviewGoodButtonClickedEvent.GOOD_BUTTON_CLICKED)
                viewModel._uiState.update {
                    it.copy(isPositiveButtonClicked = true)
                }
                viewModel.finishRating()
                viewModel._uiState.update {
                    it.copy(isPositiveButtonClicked = false)
                }
            }
            R.id.button_not_now -> {
                AnalyticsManager.track(event = ReviewNotNowClickedEvent.NOT_NOW_CLICKED)
                // This branch skips finishRating, so status listeners are not notified and the
                // rating is not marked done; the prompt time is reset instead.
                viewModel.appRaterDelegate.resetPromptTime()
                viewModel._uiState.update {
                    it.copy(isPostponeButtonClicked = true)
                }
                viewModel._uiState.update {
                    it.copy(isPostponeButtonClicked = false)
                }
            }
            R.id.button_to_improve -> {
                AnalyticsManager.track(event = ReviewBadButtonClickedEvent.BAD_BUTTON_CLICKED)
                viewModel._uiState.update {
                    it.copy(isNegativeButtonClicked = true)
                }
                viewModel.finishRating()
                viewModel._uiState.update {
                    it.copy(isNegativeButtonClicked = false)
                }
            }
            R.id.button_close -> {
                AnalyticsManager.track(event = ReviewCloseButtonClickedEvent.CLOSE_BUTTON_CLICKED)
                viewModel._uiState.update {
                    it.copy(isCloseButtonClicked = true)
                }
                viewModel.finishRating()
                viewModel._uiState.update {
                    it.copy(isCloseButtonClicked = false)
                }
            }
        }
    }

    /**
     * Flags are tested in a fixed order, so if several were true only the first counts: positive,
     * then postpone, then negative, then close. The all-false state does nothing.
     */
    private class EffectCollector(
        private val fragment: AppRaterDialogFragment,
    ) : FlowCollector<AppRaterUiState> {

        override suspend fun emit(value: AppRaterUiState) {
            when {
                value.isPositiveButtonClicked -> {
                    // requireActivity throws if the fragment is no longer attached when this value
                    // arrives.
                    UiUtils.openPlayStore(
                        context = fragment.requireActivity(),
                        applicationId = AppProvider.appConfig().packageName,
                    )
                    fragment.dismiss()
                }
                value.isPostponeButtonClicked -> {
                    fragment.dismiss()
                }
                value.isNegativeButtonClicked -> {
                    // No dismiss here: the dialog stays until the feedback screen returns and
                    // feedbackLauncher's callback dismisses it.
                    fragment.feedbackLauncher.launch(FeedbackInput())
                }
                value.isCloseButtonClicked -> {
                    fragment.dismiss()
                }
            }
        }
    }
}
