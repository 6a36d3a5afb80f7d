/*
 * Shows the report form for one thread's opponent and wires its views to ReportUserViewModel. The
 * view model is built lazily from a user manager, a messaging service, the MessagingThread
 * argument and the report_user_items string array. onViewCreated sets up a progress dialog, a
 * reason listener and a message watcher. The confirm button sends the typed text to
 * updateMotivation. Five collectors, each given this fragment, then run side by side while the
 * view is at least STARTED.
 */
package it.mivenia.android.messaging.report.presentation

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.internal.c_2
import app.core2.DialogUtils
import it.mivenia.android.core.databinding.FragmentReportUserBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import messaging.MessagingEngines
import messaging4.MessagingThread
import report.ErrorTypeCheckListener
import report.ErrorTypeCollector
import report.MessageTextWatcher
import report.MotivationCollector
import report.RouteDestinationCollector
import report.UiStateCollector
import app.session.api.UserProviders
import app.messaging.store.ThreadStoreConfig
import app.util.viewModelFactory
import app.ui.ext.lazyDimensionPixelSize

/**
 * Reports the opponent of a thread; its arguments must hold a MessagingThread under
 * "messaging_thread".
 */
class ReportUserFragment : Fragment(
    R.layout.fragment_report_user,
) {

    /** Shown while the report is being sent. */
    lateinit var progressDialog: ProgressDialog

    /** Watcher of the message input, removed in [onDestroyView]. */
    private var messageWatcher: MessageTextWatcher? = null

    val navigator by lazy { ReportUserNavigator(this) }

    /** The toolbar's elevation once the content scrolls under it. */
    val lazyViewModelFactory = lazyDimensionPixelSize(R.dimen.toolbar_elevation)

    /** ViewModel of fragment. */
    internal val viewModel by viewModels<ReportUserViewModel> {
        // This block runs only when the view model is first created. requireContext and
        // requireNotNull throw there if the fragment is detached or the argument is missing.
        viewModelFactory(this) {
            val context = requireContext()
            val userManager = UserProviders.createUserManager(context)
            val messagingService = MessagingEngines.createFromService(MessagingEngines.messagingServiceLazy.value)
            // This is the same key that ReportUserActivity writes into the fragment's arguments.
            val thread = requireNotNull(arguments?.getParcelable<MessagingThread>("messaging_thread"))
            val messagingStore = ThreadStoreConfig(messagingService, userManager)

            ReportUserViewModel(
                messagingStore,
                thread,
                context.resources.getStringArray(R.array.report_user_items)
            )
        }
    }

    /**
     * The bind lambda calls requireView, which throws whenever the fragment has no view.
     */
    val binding: FragmentReportUserBinding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentReportUserBinding.bind(fragment.requireView()) },
        {},
    )

    /**
     * Detaches the watcher added in onViewCreated, and only then lets the also block call
     * super.onDestroyView.
     */
    override fun onDestroyView() = binding.messageEditText.removeTextChangedListener(messageWatcher).also {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Options menu
        setHasOptionsMenu(true)

        // ProgressDialog
        progressDialog = DialogUtils.createProgressDialog(requireActivity()).apply {
            setMessage(getString(R.string._invio_in_corso___))
            // The dialog can't be dismissed by the user while the report is sending.
            setCancelable(false)
        }

        // Reporting reason listener
        binding.userReportingReasons.onCheckedChangeListener = ErrorTypeCheckListener(this)

        // Watcher of the message input
        messageWatcher = MessageTextWatcher(this)
        // This watcher is removed again in onDestroyView, and each new view gets a fresh one.
        binding.messageEditText.addTextChangedListener(messageWatcher)

        // Confirm
        binding.btnConfirmContainer.setOnClickListener {
            // Only the container's own id triggers the call. The text may be null, and
            // updateMotivation receives it as is.
            when (it.id) {
                R.id.btn_confirm_container -> viewModel.updateMotivation(binding.messageEditText.text?.toString())
            }
        }

        // Collect the view model flows while the fragment is started
        viewLifecycleOwner.lifecycleScope.launch {
            // Below STARTED all five collectors are cancelled, and they are relaunched when the
            // view starts again. Each collect call must therefore cope with being restarted.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    RouteDestinationCollector(this@ReportUserFragment).collect()
                }

                launch {
                    ReportUiStateCollector(this@ReportUserFragment).collect()
                }

                launch {
                    UiStateCollector(this@ReportUserFragment).collect()
                }

                launch {
                    ErrorTypeCollector(fragment = this@ReportUserFragment).collect()
                }

                launch {
                    MotivationCollector(fragment = this@ReportUserFragment).collect()
                }
            }
        }
    }

    companion object
}
