/*
 * Runs a feedback form where the user picks a report reason, types an email and a message, may
 * attach images and, as a guest, must tick a consent box before sending. Edits flow through the
 * two text watchers and the view listeners into SendFeedbackViewModel state. The fragment collects
 * that state back to toggle field errors while it is started. submitFeedback validates the state
 * only when the device is online, setting the error and blocking flags, and launches
 * SendFeedbackContinuation in the view model's scope when every check passes; offline, it shows a
 * retry dialog.
 */
package feedback2

import il.AnalyticsEvents
import tracking.screen.ScreenTrackingObserverFactory
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.apprater.AppRaterDelegate
import app.media.isOnline
import app.core2.DialogUtils
import app.core2.hideKeyboard
import app.core2.isEmail
import app.domain.mapping.RequestFactory
import feedback.SendFeedbackRepository
import app.feedback.SendFeedbackUseCase
import app.navigation.NavModule
import app.privacy.ConsentStore
import privacy.PrivacyRepositoryImpl
import privacy2.PrivacyConsentRepository
import app.privacy2.GetPrivacyConsentUseCase
import app.privacy2.SetPrivacyConsentUseCase
import app.session.api.UserProviders
import app.ui.binding.ConsentBinding
import app.ui.binding.SendFeedbackFragmentBinding
import app.ui.ext.ToolbarElevationScrollListener
import app.ui.ext.startActivityWithTransition
import r2.ViewFinder as ViewLookup
import app.util.viewModelFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.internal.c_2
import feedback.SendFeedbackSingleSource
import it.mivenia.android.domain.AppProvider
import app.inappreview.ReviewFlowLauncher
import com.google.android.play.core.review.ReviewManagerFactory
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.launch
import licenses.LinkClickSpan.LinkClickListener
import licenses.TermsCheckBoxHelper.bindTermsText
import logging.Log2
import lu.lorbevan.android.R
import reporting.PrivacyConsent
import reporting.ReportReason

/**
 * Both constructor arguments are handed only to the view model factory, so the fragment must be
 * built with them by whatever creates it.
 */
class SendFeedbackFragment(
    private val feedbackDataSource: SendFeedbackRepository,
    private val sendFeedbackModelFactory: RequestFactory
) : Fragment(R.layout.send_feedback_fragment), LinkClickListener {

    /**
     * Built on first access by the viewModels delegate, so every dependency below is created then
     * and needs the fragment attached to a context. userManager serves both as the session and as
     * the consent checker, and requireAll comes from the app-wide feedback flag.
     */
    internal val viewModel: SendFeedbackViewModel by viewModels {
        viewModelFactory(this) {

            // requireContext throws if the view model is first touched before the fragment is
            // attached.
            val context = requireContext()
            val userManager = UserProviders.createUserManager(context)

            val consentStore = ConsentStore(context)
            val privacyConsentRepository = PrivacyConsentRepository(consentStore)
            val appRater = AppRaterDelegate(NavModule.createLocationRepository(context))
            SendFeedbackViewModel(
                feedbackNotifier = NavModule.createDetailCoordinator(appRater, ReviewFlowLauncher(ReviewManagerFactory.create(context))),
                sendFeedbackModelFactory = sendFeedbackModelFactory,
                sendFeedbackUseCase = SendFeedbackUseCase(feedbackDataSource),
                userSession = userManager,
                attachmentSource = PrivacyRepositoryImpl(
                    consentChecker = userManager,
                    feedbackApi = GetPrivacyConsentUseCase(privacyConsentRepository),
                    consentApi = SetPrivacyConsentUseCase(privacyConsentRepository)
                ),
                requireAll = AppProvider.instance().isFeedbackEnabled
            )
        }
    }

    // Binds the root view, failing on the first required child view that is missing
    internal val binding by c_2.f0(
        this,
        bind@{ fragment: Fragment ->
            val view = fragment.requireView()
            // id always holds the view being looked up, so the exception below can name the first
            // one missing.
            var id = R.id.button_attach_image
            run missingId@{
                val attachImageButton = ViewLookup.findChildViewById(id, view) as MaterialButton? ?: return@missingId
                id = R.id.chip_group_attachments
                val chipGroupAttachments = ViewLookup.findChildViewById(id, view) as ChipGroup? ?: return@missingId
                id = R.id.contact_form
                val contactFormView = ViewLookup.findChildViewById(id, view) ?: return@missingId
                val contactForm = ConsentBinding.bind(contactFormView)
                id = R.id.edit_text_email
                val editTextEmail = ViewLookup.findChildViewById(id, view) as FormTextInputEditText? ?: return@missingId
                id = R.id.edit_text_message
                val editTextMessage = ViewLookup.findChildViewById(id, view) as FormTextInputEditText? ?: return@missingId
                id = R.id.layout_attachment
                val layoutAttachment = ViewLookup.findChildViewById(id, view) as LinearLayout? ?: return@missingId
                id = R.id.radio_group
                val radioGroup = ViewLookup.findChildViewById(id, view) as FeedbackRadioTextGroup? ?: return@missingId
                id = R.id.report_type_container
                val reportTypeContainer = ViewLookup.findChildViewById(id, view) as LinearLayout? ?: return@missingId
                id = R.id.scroll_view
                val scrollView = ViewLookup.findChildViewById(id, view) as NestedScrollView? ?: return@missingId
                id = R.id.text_input_layout_email
                val layoutEmail = ViewLookup.findChildViewById(id, view) as FormTextInputLayout? ?: return@missingId
                id = R.id.text_input_layout_message
                val layoutDescription = ViewLookup.findChildViewById(id, view) as FormTextInputLayout? ?: return@missingId
                id = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(id, view) as MaterialToolbar? ?: return@missingId
                return@bind SendFeedbackFragmentBinding(
                    view as LinearLayout,
                    attachImageButton,
                    chipGroupAttachments,
                    contactForm,
                    editTextEmail,
                    editTextMessage,
                    layoutAttachment,
                    radioGroup,
                    reportTypeContainer,
                    scrollView,
                    layoutEmail,
                    layoutDescription,
                    toolbar
                )
            }
            // Reached only when a lookup returned null and left the run block early; e.g. a layout
            // without toolbar fails with that resource name.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        },
        IgnoreResultCallback
    )
    /**
     * lazy takes the factory as its initializer, so a single observer instance is created and
     * reused on every new view lifecycle.
     */
    private val lifecycleObserver by lazy(ScreenTrackingObserverFactory(AnalyticsEvents.Feedback))
    /**
     * The watchers are kept so onDestroyView removes the same instances that onViewCreated added.
     */
    private var emailWatcher: EmailTextWatcher? = null
    private var messageWatcher: MessageTextWatcher? = null
    internal var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the view model's scope, so it is not cancelled when the view goes away, and it
        // starts once per fragment creation.
        viewModel.viewModelScope.launch {
            PrivacyConsentStatusCoroutine(viewModel).execute()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feedback, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // Listeners are detached before super so edits on a dying view no longer reach the view
        // model.
        binding.editTextMessage.removeTextChangedListener(messageWatcher)
        binding.editTextEmail.removeTextChangedListener(emailWatcher)
        super.onDestroyView()
    }

    /**
     * Creates one radio button per reason, each with a fresh view id, and preselects the
     * technical-problem reason.
     */
    private fun SendFeedbackFragmentBinding.initReportReasonsList() {
        val radioGroup = radioGroup
        val reportReasons = listOf(
            ReportReason.TechnicalProblem,
            ReportReason.NeedHelp,
            ReportReason.IncorrectContent,
            ReportReason.OtherReason
        )

        // Add radio buttons to group
        reportReasons.forEach { reportReason ->
            val radioButtonId = View.generateViewId()
            // Records which reason each generated id stands for inside the custom group.
            radioGroup.radioTexts.put(radioButtonId, reportReason)
            with(
                MaterialRadioButton(
                    radioGroup.context,
                    null,
                    R.attr.radioButtonFeedbackStyle
                )
            ) {
                id = radioButtonId
                text = context.getString(reportReason.labelRes)
                layoutParams = RadioGroup.LayoutParams(
                    /* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
                    /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // Only the top margin is set, spacing each button below the previous one.
                    it.setMargins(/* left = */ 0, radioGroup.marginSize, 0, 0)
                }
                // The padding is horizontal only and reuses the group's marginSize.
                setPadding(
                    radioGroup.marginSize,
                    0,
                    radioGroup.marginSize,
                    0,
                )
                radioGroup.addView(this)

                // The listener is assigned only after the loop, so this default check happens
                // before UpdateFeedbackFunction is installed.
                if (reportReason.labelRes == R.string._problema_tecnico) {
                    radioGroup.check(radioButtonId)
                }
            }
        }

        // Every user change updates the view model's typeState through UpdateFeedbackFunction.
        radioGroup.onRadioTextCheckedChangeListener = UpdateFeedbackFunction(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so screen tracking follows view creation and destruction
        // rather than the fragment's own lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        setHasOptionsMenu(true)
        with(binding) {
            initToolbar(this)
            initReportReasonsList()

            // The picker is limited to image MIME types, and its result returns through
            // activityLauncher to handleResult.
            buttonAttachImage.setOnClickListener {
                activityLauncher.launch("image/*")
            }

            (contactForm.confirmButton as MaterialButton).text = getString(R.string._invia)
            (contactForm.statusText as ImmoCheckBox).setOnCheckedChangeListener { _, isChecked ->
                viewModel.validationState.value = PrivacyConsent(true, isChecked)
            }
            (contactForm.confirmButton as MaterialButton).setOnClickListener {
                // The confirm button and the toolbar menu share the same validation path.
                submitFeedback()
            }

            // Each watcher reads viewModel through the fragment on every edit, so they must not
            // outlive the view.
            messageWatcher = MessageTextWatcher(feedbackFragment = this@SendFeedbackFragment)
            editTextMessage.addTextChangedListener(messageWatcher)

            emailWatcher = EmailTextWatcher(this@SendFeedbackFragment)
            editTextEmail.addTextChangedListener(emailWatcher)

            with(contactForm.statusText as ImmoCheckBox) {
                // The fragment is passed as the LinkClickListener, so tapped links in the terms
                // text reach onPrivacyClick or onTermsClick.
                bindTermsText(this, this@SendFeedbackFragment)
            }

        }

        // Repeat on Lifecycle block to collect flows
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled on stop and restarted on start, so binding is only
            // touched while the view is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector runs in its own child coroutine, because collect suspends and
                // would otherwise block the ones after it.
                launch {
                    // A true value comes only from submitFeedback, and the watcher resets it to
                    // false on the next edit.
                    viewModel.emailClearedState.collect { hasError ->
                        binding.layoutEmail.isErrorEnabled = hasError
                    }
                }
                launch {
                    viewModel.descriptionClearedState.collect { hasError ->
                        binding.layoutDescription.isErrorEnabled = hasError
                    }
                }
                launch { collectUiState() }
                launch { collectRouteDestination() }
            }
        }
    }

    private fun initToolbar(binding: SendFeedbackFragmentBinding) {
        with(binding) {
            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            // Toolbar elevation tracks the scroll position, using the toolbar_elevation dimension.
            scrollView.setOnScrollChangeListener(
                ToolbarElevationScrollListener(
                    toolbar,
                    toolbar.resources.getDimension(R.dimen.toolbar_elevation)
                )
            )
            // Navigation finishes the whole activity instead of popping a back stack.
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            // Every menu item submits, and returning true marks the click as handled.
            toolbar.setOnMenuItemClickListener {
                submitFeedback()
                true
            }
        }
    }

    private fun handleResult(uri: Uri) {
        // Each picked image is forwarded to the view model, which owns the attachment list.
        viewModel.addAttachment(uri)
    }

    override fun onPrivacyClick() {
        startActivityWithTransition(WebViewSlidingActivity.createIntentWithDefaultUrl(requireContext()))
    }

    override fun onTermsClick() {
        startActivityWithTransition(WebViewSlidingActivity.createIntentWithAltUrl(requireContext()))
    }

    /**
     * Registered as a property initializer, so the contract is set up at construction, before the
     * fragment is created, as the result API requires.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) {
                return@registerForActivityResult
            }
            handleResult(uri)
        }

    fun submitFeedback() {
        // The keyboard is hidden first, so it is gone before any error state or dialog appears.
        requireActivity().hideKeyboard()
        val context = requireContext()
        // Validation runs only when online; otherwise no state changes and the dialog below
        // appears.
        if(context.isOnline()) {
            // The email is stored trimmed, so a field of only spaces becomes an empty string and
            // is flagged as an error.
            viewModel.emailClearedState.value = (viewModel.emailState.value.isEmpty() || !viewModel.emailState.value.isEmail())
            // The message is not trimmed, so three spaces count as non-empty and pass this check.
            viewModel.descriptionClearedState.value=(viewModel.descriptionState.value.isEmpty())
            // Blocks guests whose consent box is unchecked. If the box was never toggled,
            // validationState is null and the guest is blocked as well.
            viewModel.loadingState.value = (!viewModel.userSession.isLoggedIn() && viewModel.validationState.value?.isChecked != true)

            // Sending needs all three flags false, e.g. a valid email, a non-empty message and a
            // logged-in user or a ticked box.
            if (!viewModel.emailClearedState.value && !viewModel.descriptionClearedState.value && !viewModel.loadingState.value) {
                viewModel.finishedState.value = true
                // Launched in the view model's scope, so the send continues if the view is
                // destroyed meanwhile.
                viewModel.viewModelScope.launch {
                    SendFeedbackContinuation(viewModel).run()
                }
            }
        } else {
            // Offline: nothing is validated or sent.
            Log2.debug(TAG, "Connection not available now")
            val builder = DialogUtils.createDialogBuilder(this.context)
            builder.setMessageResId(R.string._verifica_la_tua_connessione_internet_e_riprova)
            builder.setTitleResId(R.string._connessione_assente_o_limitata)
            // This button calls submitFeedback again, so connectivity is rechecked and the dialog
            // can reappear.
            builder.setNegativeButton(R.string._riprova) { _, _ -> submitFeedback() }
            builder.setPositiveButton(R.string._annulla) { dialog, _ -> dialog.dismiss() }
            // Not cancelable, so the dialog only closes through one of its two buttons.
            builder.setCancelable(false)
            builder.showDialog()
        }
    }

    /**
     * Passed as the third argument when building binding, and its invoke does nothing with the
     * binding it receives.
     */
    object IgnoreResultCallback : (ViewBinding) -> Unit {
        override fun invoke(viewBinding: ViewBinding) = Unit
    }

    companion object {
        /**
         * Tag used for the offline debug log in submitFeedback.
         */
        private const val TAG = "SendFeedbackFragment"
    }
}
