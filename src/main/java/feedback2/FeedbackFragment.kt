/*
 * A feedback form fragment that binds the layout, sets up the toolbar and send button, and passes
 * user actions to a presenter built by the subclass. The presenter drives the form through the
 * FeedbackScreen methods below, which read and write the name, phone and email fields and the
 * privacy consent checkbox. send checks connectivity first and only then calls the presenter's
 * goBack. Failures come back through showSendFeedbackError, which shows a retry dialog when the
 * connection is missing and a toast otherwise. A FeedbackProgressDelegate owns the progress dialog
 * and the retry callback.
 */
package feedback2

import android.os.Bundle
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.gson.internal.c_2
import advertiser.contact.ContactAdvertiserPresenter2
import app.media.UiUtils
import app.ui.ext.ToolbarElevationScrollListener
import app.ui.ext.lazyDimension
import app.ui.ext.startActivityWithTransition
import app.ui.theme.resolveColorOnSurfaceHighContrast
import app.ui.theme.resolveColorOnSurfaceMediumContrast
import app.core2.DialogUtils
import app.core2.hideKeyboard as hideSoftKeyboard
import it.mivenia.android.core.databinding.FragmentFeedbackBinding
import it.mivenia.android.data.network.NetworkNotAvailableException
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import lu.lorbevan.android.R
import licenses.TermsCheckBoxHelper
import licenses.LinkClickSpan.LinkClickListener
import logging.Log2

abstract class FeedbackFragment<T : FeedbackRouter> : Fragment(R.layout.fragment_feedback),
    FeedbackScreen, LinkClickListener {

    abstract fun getNavigationIcon(): Int
    internal abstract fun createPresenter(): ContactAdvertiserPresenter2

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val sendButtonText: Int

    /**
     * The bind lambda calls requireView, so binding only works while the fragment has a view.
     */
    val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentFeedbackBinding.bind(fragment.requireView()) },
        { }
    )
    /**
     * The elevation is read lazily from dimen8 and applied by the scroll listener set in
     * onViewCreated.
     */
    private val scrollElevation: Float by lazyDimension(R.dimen.dimen8)

    /**
     * Assigned at the end of onViewCreated, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: T
    internal lateinit var progressBarFeedbackDelegate: FeedbackProgressDelegate

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feedback, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This relies on onViewCreated having assigned the presenter.
        presenter.stopObserving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // The toolbar is configured only while the fragment is attached to an activity, and it
        // becomes the support action bar only for an AppCompatActivity.
        activity?.let { activity ->
            binding.toolbar.apply {
                setTitle(titleRes)

                (activity as? AppCompatActivity)?.setSupportActionBar(this)
                setTitleTextColor(activity.resolveColorOnSurfaceHighContrast())
                setNavigationIcon(this@FeedbackFragment.getNavigationIcon())
                setNavigationIconTint(activity.resolveColorOnSurfaceMediumContrast())
                setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
                // Every toolbar menu item triggers send, the same as the send button.
                setOnMenuItemClickListener {
                    send()
                    true
                }
            }
        }

        binding.toolbar.apply {
            binding.scrollView.setOnScrollChangeListener(ToolbarElevationScrollListener(this, scrollElevation))
        }

        // The delegate is created before presenter.start, so the progress and error methods
        // already have a dialog and a context when the presenter calls them.
        progressBarFeedbackDelegate = FeedbackProgressDelegate(requireContext(), EntryPointResolver(this))

        binding.buttonFeedbackSend.apply {
            setText(sendButtonText)
            setOnClickListener { send() }
        }

        // The presenter is created last, so start can call back into views that are already bound.
        @Suppress("UNCHECKED_CAST")
        presenter = createPresenter() as T
        presenter.start()
    }

    fun send() {
        requireActivity().hideSoftKeyboard()
        // When offline, any showing progress dialog is hidden, the network error is reported, and
        // goBack is not called.
        if (!UiUtils.isOnline(requireContext())) {
            hideProgress()
            showSendFeedbackError(NetworkNotAvailableException())
            return
        }
        presenter.goBack()
    }

    /**
     * These FeedbackScreen methods use fields that differ from their names: getName reads the name
     * field, getEmail reads the phone field and getDescription reads the email field.
     */
    override fun getName() = binding.nameEditText.text.toString()

    override fun setDescription(name: String?) {
        binding.nameEditText.isVisible = true
        binding.nameEditText.setText(name)
    }

    /**
     * Shows the missing-name error on the name field.
     */
    override fun hideKeyboard() {
        binding.nameInputLayout.error = getString(R.string._inserisci_un_nome)
    }

    override fun getEmail() = binding.phoneEditText.text.toString()

    override fun setEmail(email: String?) {
        binding.emailEditText.isVisible = true
        binding.emailEditText.setText(email)
    }

    /**
     * Shows the invalid-phone error on the phone field.
     */
    override fun clearForm() {
        binding.phoneInputLayout.error =
            getString(R.string._inserisci_un_numero_di_telefono_valido)
    }

    override fun getDescription() = binding.emailEditText.text.toString()

    override fun validateEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Shows the invalid-email error on the email field.
     */
    override fun showError() {
        binding.emailInputLayout.error =
            getString(R.string._inserisci_un_indirizzo_email_valido)
    }

    override fun openAttachmentPicker() {
        binding.privacyConsentCheckbox.isVisible = true
    }

    /**
     * Fills and shows the phone field.
     */
    override fun setAttachmentName(name: String?) {
        binding.phoneEditText.isVisible = true
        binding.phoneEditText.setText(name)
    }

    /**
     * Locks the email input, while dismissDialog below unlocks it.
     */
    override fun removeAttachment() {
        binding.emailInputLayout.isEnabled = false
    }

    override fun dismissDialog() {
        binding.emailInputLayout.isEnabled = true
    }

    /**
     * Reports whether the privacy consent checkbox is checked.
     */
    override fun hasAttachment() = binding.privacyConsentCheckbox.isChecked

    override fun showProgress() {
        // The isShowing checks make repeated show or hide calls harmless.
        val dialog = progressBarFeedbackDelegate.dialog
        if (!dialog.isShowing) dialog.show()
    }

    override fun hideProgress() {
        val dialog = progressBarFeedbackDelegate.dialog
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    override fun showError(throwable: Throwable) = showSendFeedbackError(throwable)

    override fun showSendFeedbackError(err: Throwable) {
        val delegate = progressBarFeedbackDelegate
        // A network error is logged at debug level, and any other error is logged as an error with
        // its stack trace.
        val isNetworkError = err is NetworkNotAvailableException
        if (isNetworkError) {
            Log2.d("ProgressBarFeedbackDelegate", err.message ?: "NetworkNotAvailableException")
        } else {
            Log2.e("ProgressBarFeedbackDelegate", "Error providing feedback", err)
        }
        val delegateContext = delegate.context
        if (isNetworkError) {
            // Offer a retry when the connection is missing
            val builder = DialogUtils.createDialogBuilder(delegateContext)
            builder.setTitle(R.string._connessione_assente_o_limitata)
            builder.setMessage(R.string._verifica_la_tua_connessione_internet_e_riprova)
            builder.setPositiveButton(R.string._riprova, DialogClickListener(delegate, 0))
            builder.setNegativeButton(R.string._annulla, null)
            builder.setCancelable(false)
            builder.showDialog()
        } else {
            // The toast uses the exception message when it is non-empty and falls back to a
            // generic send-error string.
            val message = err.message
            Toast.makeText(
                delegateContext,
                if (!message.isNullOrEmpty()) message
                else delegateContext.getString(R.string._si_e_verificato_un_errore_durante_l_invio__riprova_piu_tardi),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun showSentConfirmation() {
        // Clears any error shown on the consent checkbox.
        binding.privacyConsentCheckbox.error = null
    }

    override fun showProgress3() {
        // Binds the terms text to the consent checkbox with this fragment as the link listener.
        TermsCheckBoxHelper.bindTermsText(binding.privacyConsentCheckbox, this)
    }

    override fun showSuccess() {
        // Hides the consent checkbox.
        binding.privacyConsentCheckbox.isVisible = false
    }

    override fun onTermsClick() {
        // Terms open the alternate URL and privacy opens the default URL, both in
        // WebViewSlidingActivity.
        startActivityWithTransition(
            WebViewSlidingActivity.createIntentWithAltUrl(
                requireContext()
            )
        )
    }

    override fun onPrivacyClick() {
        startActivityWithTransition(
            WebViewSlidingActivity.createIntentWithDefaultUrl(
                requireContext()
            )
        )
    }

    override fun setSendEnabled(enabled: Boolean) {
        // Checks or unchecks the consent checkbox, for example with the stored consent that
        // PrivacyConsentObserver delivers.
        binding.privacyConsentCheckbox.isChecked = enabled
    }
}
