/*
 * Hosts the ad error report form. It builds its AdReportViewModel by hand from network, consent
 * and user dependencies, and seeds the saved state with the ad arguments. It wires the form's
 * views to listener objects that each receive the fragment itself. While the fragment is at least
 * STARTED, a set of collector objects is launched against it, and they are cancelled again when it
 * stops. Text watchers are created in onViewCreated and detached in onDestroyView, so each new
 * view gets its own. Sending checks connectivity first and then runs the form submission in the
 * view model's scope, while a non-cancelable progress dialog is dismissed whenever the fragment
 * stops.
 */
package it.mivenia.android.ad.detail.report.presentation

import analytics.braze.SearchUtils
import adError.AdErrorDelegatingDataSource
import adError.AdErrorNetworkDataSource
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.network.errors.ErrorReportApi
import com.google.gson.internal.c_2
import config.ConfigProvider
import app.privacy.ConsentStore
import app.core2.DialogUtils
import app.core2.NetworkClients
import app.domain.adErrors.AdErrorRepositoryHolder
import app.domain.adErrors.AdErrorTypesDependencies
import it.mivenia.android.core.databinding.FragmentReportErrorsBinding
import it.mivenia.android.widget.FormTextInputLayout
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import licenses.LinkClickSpan
import licenses.TermsCheckBoxHelper
import logging.Log2
import lu.lorbevan.android.R
import app.navigation.Privacy
import app.navigation.Terms
import privacy2.PrivacyConsentRepository
import ad.report.error.CheckedChangeHandler
import ad.report.error.EmailTextWatcher
import ad.report.error.ErrorTypeCheckListener
import ad.report.error.MessageTextWatcher
import ad.report.error.NameTextWatcher
import app.session.api.UserProviders
import app.ui.ext.ToolbarElevationScrollListener
import app.privacy2.GetPrivacyConsentUseCase
import app.privacy2.SetPrivacyConsentUseCase
import ad.report.error.CheckboxStateCollector
import ad.report.error.EmailErrorCollector
import ad.report.error.ErrorTypeCollector
import ad.report.error.FormFieldErrorCollector
import ad.report.error.LoadingStateCollector
import ad.report.error.MessageErrorCollector
import ad.report.error.NameFieldCollector
import ad.report.error.PrivacyConsentCollector
import ad.report.error.ReportListCollector
import ad.report.error.RouteDestinationCollector
import ad.report.error.SubmitEventCollector
import ad.report.error.TextFieldUiState
import ad.report.error.sendReportForm
import app.media.UiUtils
import app.util.viewModelFactory

class AdReportErrorFragment : Fragment(R.layout.fragment_report_errors),
    LinkClickSpan.LinkClickListener {
    companion object

    /**
     * Kept in fields only so that onDestroyView can remove the same instances it added; they are
     * null before onViewCreated and after onDestroyView.
     */
    private var nameTextWatcher: NameTextWatcher? = null
    private var emailTextWatcher: EmailTextWatcher? = null
    private var messageTextWatcher: MessageTextWatcher? = null
    /**
     * Built lazily on first access through the factory, which passes createViewModel the
     * SavedStateHandle for this view model.
     */
    val viewModel: AdReportViewModel by viewModels {
        viewModelFactory(this) { createViewModel(it) }
    }
    /**
     * Assigned in onViewCreated; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var progressBar: ProgressDialog
    /**
     * The bind lambda calls requireView, so producing the binding throws unless the fragment
     * currently has a view.
     */
    val binding: FragmentReportErrorsBinding by c_2.f0(
        this,
        { fragment -> FragmentReportErrorsBinding.bind(fragment.requireView()) },
        { }
    )



    /**
     * Assembles the error-report chain (Retrofit API, network data source, delegating data source)
     * and the privacy consent repository, then copies the ad arguments into saved state before
     * constructing the view model. requireArguments throws if the fragment was created without
     * arguments, while a missing key simply stores null.
     */
    private fun createViewModel(savedStateHandle: SavedStateHandle) : AdReportViewModel {
        val ctx = requireContext()
        UserProviders.createUserManager(ctx)
        val retrofit = NetworkClients.getApiRetrofit()
        val adErrorApi = retrofit.create(ErrorReportApi::class.java)
        val dataSource = AdErrorNetworkDataSource(adErrorApi, ConfigProvider())
        val repository = AdErrorDelegatingDataSource(dataSource)
        val consentStore = ConsentStore(ctx)
        val repo = PrivacyConsentRepository(consentStore)
        // The keys are renamed on the way: extra_ad_id is stored as ad_id and extra_ad_rty as
        // ad_rty.
        savedStateHandle["ad_id"] = requireArguments().getString("extra_ad_id")
        savedStateHandle["ad_rty"] = requireArguments().getString("extra_ad_rty")

        val userSessionProvider = UserProviders.createUserManager(ctx)
        val dependencies = AdErrorTypesDependencies(repository, ConfigProvider())
        val adErrorRepositoryHolder = AdErrorRepositoryHolder(repository)
        val getPrivacyConsentUseCase = GetPrivacyConsentUseCase(repo)
        val setPrivacyConsentUseCase = SetPrivacyConsentUseCase(repo)

        return AdReportViewModel(
            userSessionProvider,
            dependencies,
            adErrorRepositoryHolder,
            getPrivacyConsentUseCase,
            setPrivacyConsentUseCase,
            savedStateHandle
        )
    }

    // Shows the error message on the input layout while the flow reports an invalid field.
    internal suspend fun collectErrorField(
        errorFlow: StateFlow<TextFieldUiState>,
        inputLayout: FormTextInputLayout,
        errorMessageResId: Int
    ) {
        // Collecting a StateFlow never completes normally, so this suspends until the calling
        // coroutine is cancelled.
        errorFlow.collect(FormFieldErrorCollector(inputLayout, this, errorMessageResId))
    }

    /**
     * Called back through the LinkClickListener that onViewCreated passes along with the terms
     * checkbox; both links go through the view model instead of navigating directly.
     */
    override fun onPrivacyClick() {
        viewModel.navigateTo(Privacy)
    }

    override fun onTermsClick() {
        viewModel.navigateTo(Terms)
    }

    /**
     * Detaches the watchers before super.onDestroyView while the binding's views are still
     * reachable, then drops the references so the old watchers are not kept once the view is gone.
     */
    override fun onDestroyView() {
        binding.nameEditText.removeTextChangedListener(nameTextWatcher)
        binding.emailEditText.removeTextChangedListener(emailTextWatcher)
        binding.messageEditText.removeTextChangedListener(messageTextWatcher)
        nameTextWatcher = null
        emailTextWatcher = null
        messageTextWatcher = null
        super.onDestroyView()
    }

    /**
     * Hides a showing progress dialog at the same point where the STARTED-bound collectors are
     * cancelled.
     */
    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val elevation = resources.getDimension(R.dimen.toolbar_elevation)

        val act = requireActivity()
        // Toolbar setup and the scroll elevation listener run only when the host is an
        // AppCompatActivity, because setSupportActionBar needs one; with any other host the
        // toolbar stays as inflated.
        if (act is AppCompatActivity) {
            val ctx = requireActivity() as AppCompatActivity
            binding.toolbar.run {
                title = getString(R.string._segnala_errore)
                setTitleTextColor(SearchUtils.resolveColorOnSurfaceHighContrast(ctx))
                ctx.setSupportActionBar(this)
                setNavigationIcon(R.drawable.ic_cross)
                setNavigationIconTint(SearchUtils.resolveColorOnSurfaceMediumContrast(ctx))
                // The cross icon acts like the system back action, so any registered back
                // callbacks still apply.
                setNavigationOnClickListener { ctx.onBackPressedDispatcher.onBackPressed() }
            }

            binding.scrollView.setOnScrollChangeListener(
                ToolbarElevationScrollListener(
                    toolbar = binding.toolbar,
                    elevation
                )
            )
        }

        // Made non-cancelable so back presses cannot close it; it disappears only when code such
        // as dismissProgressDialog hides it.
        progressBar = DialogUtils.createProgressDialog(requireActivity())
        progressBar.setCancelable(false)

        val checkBox = binding.contactFormLayout.privacyConsentCheckbox
        TermsCheckBoxHelper.bindTermsText(checkBox, this)
        // Each listener below is handed the fragment itself rather than individual views.
        binding.errorTypes.onCheckedChangeListener = ErrorTypeCheckListener(this)
        nameTextWatcher = NameTextWatcher(this)
        binding.nameEditText.addTextChangedListener(nameTextWatcher)
        emailTextWatcher = EmailTextWatcher(this)
        binding.emailEditText.addTextChangedListener(emailTextWatcher)
        messageTextWatcher = MessageTextWatcher(this)
        binding.messageEditText.addTextChangedListener(messageTextWatcher)
        binding.contactFormLayout.privacyConsentCheckbox.setOnCheckedChangeListener(
            CheckedChangeHandler(this, 0)
        )
        binding.contactFormLayout.sendButton
            .setOnClickListener {
                sendReport()
            }

        // Launched in the view lifecycle scope but repeating on the fragment's own lifecycle. The
        // children start each time the fragment reaches STARTED and are cancelled when it drops
        // below STARTED, and the whole loop ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            this@AdReportErrorFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { SubmitEventCollector(this@AdReportErrorFragment) }
                launch { RouteDestinationCollector(this@AdReportErrorFragment) }
                launch { LoadingStateCollector(this@AdReportErrorFragment) }
                launch { PrivacyConsentCollector(this@AdReportErrorFragment) }
                launch { CheckboxStateCollector(this@AdReportErrorFragment).collect() }
                launch { ReportListCollector(this@AdReportErrorFragment) }
                launch { ErrorTypeCollector(this@AdReportErrorFragment) }
                launch { NameFieldCollector(this@AdReportErrorFragment) }
                launch { EmailErrorCollector(this@AdReportErrorFragment).collect() }
                launch { MessageErrorCollector(this@AdReportErrorFragment).collect() }
            }
        }
    }


    /**
     * cancel also triggers any cancel listener, unlike dismiss; the isShowing check skips the call
     * when nothing is on screen.
     */
    internal fun dismissProgressDialog() {
        if (progressBar.isShowing) {
            progressBar.cancel()
        }
    }

    /**
     * Offline, it logs the error and emits a CloseEvent instead of sending; online, it hands the
     * form to sendReportForm.
     */
    fun sendReport() {
        val ctx = requireContext()
        if (!UiUtils.isOnline(ctx)) {
            Log2.logErrorWithCause("AdReportErrorViewModel", "NetworkNotAvailableError", null)
            // tryEmit does not suspend, so it can be called straight from the click listener.
            viewModel.eventChannel.tryEmit(AdReportEvent.NavigationEvent.CloseEvent)
            return
        }

        // Runs in viewModelScope, so the submission outlives the view and a stopped fragment and
        // is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.sendReportForm()
        }
    }

}
