/*
 * Shows the last messaging thread with an advertiser: a sentence giving the date and time of the
 * last message, the agency and agent (or private advertiser) header, and a main button whose label
 * and visibility depend on the thread type and message direction. onAttach reads the thread,
 * agency and agent from the arguments, derives the direction and creates the
 * ContactAdvertiserStarter presenter with this fragment as its screen, and onStart starts that
 * presenter. The ContactAdvertiserScreen overrides render content, the header, progress and the
 * thread detail screen when called. Button taps go to the host activity through Callbacks, and the
 * progress dialog lives from onViewCreated to onDestroyView.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import app.media.UiUtils
import analytics.braze.SearchUtils
import advertiser.contact.ContactAdvertiserStarter
import advertiser.contact.ContactAdvertiserScreen
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import coil.load
import com.google.gson.internal.c_2
import gallery.loadImageWithPlaceholder
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.MessagingThreadType
import it.mivenia.android.core.databinding.FragmentContactAdvertiserViaMessagingBinding
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import java.text.SimpleDateFormat
import java.util.Locale
import lu.lorbevan.android.R
import messaging4.MessagingThread
import app.session.api.UserProviders
import app.core2.DialogUtils
import app.util.isNotNullOrEmpty

/**
 * Fragment that shows the last [MessagingThread] with the advertiser,
 * together with the advertiser's details.
 */
class ContactAdvertiserViaMessagingFragment :
    Fragment(R.layout.fragment_contact_advertiser_via_messaging),
    ContactAdvertiserScreen {

    /**
     * Set only when the attaching context implements Callbacks; otherwise it stays null and taps
     * on the main buttons do nothing.
     */
    private var listener: Callbacks? = null
    /**
     * The factory lambda calls requireView(), so the first read of binding must happen while the
     * fragment has a view.
     */
    private val binding by c_2.f0(this, { fragment: Fragment ->
        FragmentContactAdvertiserViaMessagingBinding.bind(fragment.requireView())
    }) {}

    /** Presenter to co-ordinate update of view for this page. */
    internal lateinit var presenter: ContactAdvertiserStarter

    /** Last messaging thread with the advertiser. */
    lateinit var thread: LastMessagingThread

    /** Agency passed in the arguments, if any. */
    private var agency: Agency? = null

    /** Agent passed in the arguments, if any. */
    private var agent: Agent? = null

    /** Direction of the last message of the thread. */
    private lateinit var direction: MessagingThread.Message.Direction

    /** Progressbar dialog. */
    private var progressDialog: ProgressDialog? = null

    /**
     * Callbacks
     */
    interface Callbacks {
        /**
         * Invoked by taps on either the contact button or the request-new-visit button.
         */
        fun onAdvertiserAction()
    }

    /**
     * @see [Fragment.onAttach]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Callbacks) {
            listener = context
        }

        // The return value is not kept; the call only runs for its side effects before the
        // presenter is created.
        UserProviders.createUserManager(requireContext())

        // requireNotNull throws if the "messaging_thread" argument is missing, so the fragment
        // must be created with it. Agency and agent are optional and stay null when absent.
        thread = requireNotNull(arguments?.getParcelable<LastMessagingThread>("messaging_thread"))
        agency = arguments?.getParcelable("agency")
        agent = arguments?.getParcelable("agent")
        // Only SentMessageType threads count as OUTGOING, and every other type, including
        // VisitRequestType, is INCOMING. Later checks test VisitRequestType first, so direction
        // only affects non-visit threads.
        direction = when {
            thread.threadType is MessagingThreadType.SentMessageType -> MessagingThread.Message.Direction.OUTGOING
            else -> MessagingThread.Message.Direction.INCOMING
        }
        // Created here so that onStart, which calls presenter.start(), finds the lateinit property
        // initialised.
        presenter = ContactAdvertiserStarter(this)
    }

    /**
     * @see [ContactAdvertiserStarter.start]
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so the presenter is started again each time the fragment returns to
        // the started state.
        presenter.start()
    }

    /**
     * @see [Fragment.onViewCreated]
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // menu & toolbar setup
        setHasOptionsMenu(true)
        (activity as AppCompatActivity?)?.let { hostActivity ->
            with(binding.toolbar) {
                // Only visit-request threads get a toolbar title; any other type shows an empty
                // one.
                title = when {
                    thread.threadType is MessagingThreadType.VisitRequestType -> hostActivity.getString(R.string._richiedi_visita)
                    else -> ""
                }
                // Routing through the OnBackPressedDispatcher lets any registered back callbacks
                // run before the default back handling.
                setNavigationOnClickListener { hostActivity.onBackPressedDispatcher.onBackPressed() }
            }
        }

        // create the progress dialog
        progressDialog = DialogUtils.createProgressDialog(requireActivity()).apply {
            setMessage(getString(R.string._caricamento___))
            // Not cancelable, so back cannot dismiss it; only hideProgress or onDestroyView closes
            // it.
            setCancelable(false)
        }

        // contact actions (main btn)
        if (thread.threadType is MessagingThreadType.VisitRequestType) {
            with(binding) {
                buttonContactAdvertiser.isGone = true
                buttonAdvertiserRequestNewVisit.isVisible = true
                buttonAdvertiserRequestNewVisit.setOnClickListener { listener?.onAdvertiserAction() }
            }
        } else {
            with(binding) {
                buttonContactAdvertiser.isVisible = true
                buttonAdvertiserRequestNewVisit.isGone = true
                // Example: a SentMessageType thread is OUTGOING and shows the "contatta di nuovo"
                // label, while any other non-visit thread shows "rispondi".
                if (direction == MessagingThread.Message.Direction.OUTGOING) {
                    buttonContactAdvertiser.setText(R.string._contatta_di_nuovo)
                } else {
                    buttonContactAdvertiser.setText(R.string._rispondi)
                }
                buttonContactAdvertiser.setOnClickListener { listener?.onAdvertiserAction() }
            }
        }
    }

    /**
     * @see [ContactAdvertiserScreen.showLoading]
     */
    override fun showLoading() {
        // Fills the advertiser header from agency and agent. With no agency argument nothing is
        // changed, and the containers keep their state from the layout.
        agency?.apply {
            if (isAgency) {
                // Logo and name are hidden one by one when they are null or blank.
                setAgencyThumbnail(logo, !logo.isNullOrBlank())
                setAgencyName(name, !name.isNullOrBlank())
                binding.detailAgencyContainer.isVisible = true

                // Inside this block, name, surname and role resolve to the agent as the innermost
                // receiver, not to the agency.
                this@ContactAdvertiserViaMessagingFragment.agent?.apply {
                    if (name.isNotNullOrEmpty() || surname.isNotNullOrEmpty()) {
                        // Example: name N with surname S gives "N S", and surname S alone gives
                        // "S" with no leading space, since the space is added only after existing
                        // text.
                        val content = buildString {
                            if (name.isNotNullOrEmpty()) {
                                append(name)
                            }
                            if (surname.isNotNullOrEmpty()) {
                                if (this.isNotEmpty()) {
                                    append(" ")
                                }
                                append(surname)
                            }
                        }
                        setAgentNameSurname(content, true)
                        // A String path is loaded with a placeholder. A null thumb loads nothing
                        // but still makes the agent container visible.
                        setAgentThumbnail(this@ContactAdvertiserViaMessagingFragment.agent?.thumb)
                        // A null or empty role falls back to the generic agent label.
                        when {
                            role.isNotNullOrEmpty() -> {
                                binding.detailAgentType.text = role
                            }
                            else -> {
                                val roleString = getString(R.string._agente_mivenia)
                                binding.detailAgentType.text = roleString
                            }
                        }
                    } else {
                        // An agent with neither name nor surname hides the whole agent row.
                        binding.detailAgentContainer.isGone = true
                    }
                } ?: run {
                    binding.detailAgentContainer.isGone = true
                }
            } else {
                // Private advertisers hide the agency row and show the agency name, or the
                // "privato" label, in the agent-type line with a fixed placeholder image.
                binding.detailAgencyContainer.isGone = true
                // This hides the agent container, but setAgentThumbnail below makes it visible
                // again, so the container ends up shown without a name being set.
                setAgentNameSurname(null, false)
                when {
                    name.isNotNullOrEmpty() -> binding.detailAgentType.text = name!!
                    else -> binding.detailAgentType.text = getString(R.string._privato)
                }
                // An Int takes the resource branch of setAgentThumbnail, which tints the drawable.
                setAgentThumbnail(R.drawable.ic_placeholder_privato_uomo)
                binding.sectionTopSeparator.separator.isGone = true
            }
        }
    }

    /** Show given agency name, if allowed to show. */
    private fun setAgencyName(
        name: String?,
        shouldShow: Boolean,
    ) {
        // When hidden, any earlier text is left in the view and only its visibility changes.
        binding.detailAgencyName.isVisible = shouldShow
        if (shouldShow) {
            binding.detailAgencyName.text = name
        }
    }

    /** Show given agency thumb, if allowed to show. */
    private fun setAgencyThumbnail(
        thumb: String?,
        shouldShow: Boolean,
    ) {
        // When hidden, no load is started and only visibility changes.
        binding.detailAgencyThumbnail.isVisible = shouldShow
        if (shouldShow) {
            binding.detailAgencyThumbnail.load(thumb)
        }
    }

    /** Show given agent name nad surname, if allowed to show. */
    fun setAgentNameSurname(
        nameSurname: String?,
        shouldShow: Boolean,
    ) {
        // shouldShow false hides the whole agent container, not just the name view.
        binding.detailAgentContainer.isVisible = shouldShow
        if (shouldShow) {
            binding.detailAgentNameSurname.isVisible = true
            binding.detailAgentNameSurname.text = nameSurname
        }
    }

    /** Show given agent thumb either by drawable resource or path. */
    fun setAgentThumbnail(any: Any?) {
        // Always makes the agent container visible, even right after setAgentNameSurname hid it.
        // Values that are neither Int nor String change nothing else.
        binding.detailAgentContainer.isVisible = true
        if (any is Int) {
            // show resource
            binding.detailAgentThumbnail.setImageDrawable(
                UiUtils.getTintedDrawable(
                    requireContext(),
                    any,
                    SearchUtils.resolveColorOnSurfaceHighContrast(requireContext()),
                ),
            )
        } else if (any is String) {
            // The String is passed as the image path, with null as the second argument.
            binding.detailAgentThumbnail.loadImageWithPlaceholder(any, null)
        }
    }

    /** Render information about given thread. */
    override fun showContent() {
        // createdAt is treated as epoch seconds and scaled to milliseconds for SimpleDateFormat,
        // so 1700000000 becomes 1700000000000.
        val dayName = dayMonthFormat.format(thread.createdAt * 1000L)
        val dayTime = timeFormat.format(thread.createdAt * 1000L)

        // Visit requests are checked first, so their direction is ignored. Otherwise INCOMING
        // picks the "received" sentence and anything else picks the "sent" one.
        binding.lastMessageDescription.text = when {
            thread.threadType is MessagingThreadType.VisitRequestType -> {
                // e.g.: Hai inviato una richiesta di visita il 03 novembre alle 15:20.
                getString(R.string._hai_inviato_una_richiesta_di_visita_il_p1s_alle_p2s, dayName, dayTime)
            }
            direction == MessagingThread.Message.Direction.INCOMING -> {
                // e.g.: Hai ricevuto un messaggio il 12 ottobre alle 11:15.
                getString(R.string._hai_ricevuto_un_messaggio_il_p1s_alle_p2s, dayName, dayTime)
            }
            else -> {
                // e.g.: Hai inviato un messaggio il 03 novembre alle 15:20.
                getString(R.string._hai_inviato_un_messaggio_il_p1s_alle_p2s, dayName, dayTime)
            }
        }
    }

    /** Show details about last message thread. */
    override fun showAdSummary(thread: MessagingThread) {
        // open the thread detail
        startActivity(
            Intent(
                requireContext(),
                MessagingThreadDetailActivity::class.java,
            ).apply {
                // The thread passed in by the caller is sent in the "arg_thread" extra, not the
                // fragment's own thread field.
                putExtra("arg_thread", thread)
            },
        )
    }

    /** Show progress loading. */
    override fun showProgress() {
        // Does nothing after onDestroyView, because progressDialog is null by then.
        progressDialog?.show()
    }

    /** Hide progress loading. */
    override fun hideProgress() {
        // hide() keeps the dialog so showProgress can show it again; only onDestroyView dismisses
        // it.
        progressDialog?.hide()
    }

    /** Show error. */
    override fun showError(throwable: Throwable) = Unit

    /**
     * @see [Fragment.onDestroyView]
     */
    override fun onDestroyView() {
        // The dialog is dismissed while its window still exists, and nulling it turns later
        // showProgress and hideProgress calls into no-ops.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * Static information.
     */
    companion object {
        /**
         * The default locale is read once when the class is loaded and both formats are shared by
         * all instances. "dd MMMM" gives a two-digit day and the full month name in that locale.
         */
        @SuppressLint("ConstantLocale")
        private val dayMonthFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())

        /**
         * "HH:mm" gives 24-hour time, so a quarter past three in the afternoon prints as 15:15.
         */
        @SuppressLint("ConstantLocale")
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
