/*
 * Hosts a contact form for an advertiser or agency, either as a plain message or as a visit
 * request, and wires a ContactAdvertiserPresenter2 to it. Factory.newInstance stores the arguments
 * in a bundle, and onCreate reads them back, so args must be set before createPresenter, the view
 * setup or any callback uses it. Whether a booking request is present switches the title, the send
 * label, the navigation icon, the message field's visibility and the tracked event. When the
 * presenter calls back, the fragment either builds a BookingRequest from the trimmed form fields
 * and passes it to presenter.showResult, or ends the flow through the Callback host or an activity
 * result.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import app.analytics2.AnalyticsManager
import app.analytics2.NoOpTrackingListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.contact2.ContactApi
import feedback2.FeedbackFragment
import booking.BookingRequestArgs
import app.privacy.ConsentStore
import advertiser.contact.AdvertiserContactView2
import advertiser.contact.ContactAdvertiserPresenter2
import advertiser.contact.ContactErrorView
import zalroRia.EmailSentEvent
import zalroRia.VisitRequestSentDetail
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import app.contact.form.ContactFormMapper
import app.core2.NetworkClients
import app.contact.ContactArguments
import privacy2.PrivacyConsentRepository
import booking.BookingRequest
import app.session.api.UserProviders
import com.google.gson.Gson

class AdvertiserContactFragment : FeedbackFragment<AdvertiserContactView2>(), ContactErrorView {

    /**
     * Required: onCreate reads it with a non-null assertion, so a fragment created without
     * arg_arguments crashes there.
     */
    private lateinit var args: ContactArguments

    /**
     * Non-null puts the screen in visit-request mode; it is null when the factory was given no
     * booking request.
     */
    private var bookingRequest: BookingRequestArgs? = null

    private var advertiserName: String? = null

    /**
     * Set only when the attaching context implements Callback; otherwise it stays null and
     * showValidationErrors uses the activity-result path instead.
     */
    private var listener: Callback? = null

    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Interface to support listener pattern notification.
     */
    interface Callback {

        /**
         * This method must be invoked once the business process
         * is completed or wants to exit.
         */
        fun onContactClosed()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            // The keys must match those written in Factory.newInstance; advertiserName copies the
            // agency name and is later passed to the presenter as s, or as an empty string if
            // null.
            args = getParcelable("arg_arguments")!!
            bookingRequest = getParcelable("arg_booking_request")
            advertiserName = args.agencyName
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Hidden only when the ad is ready and this is a visit request; for example, adInfo
            // and adId present with a booking request gives GONE, and without one gives VISIBLE.
            messageInputLayout.visibility = if (isAdReady() && bookingRequest != null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // A ready ad gets a prefilled message, while any other ad leaves the field empty with
            // only a hint.
            if (isAdReady()) {
                messageEditText.setText(R.string._mi_interessa_questo_immobile_vorrei_avere_maggiori_informazioni)
            } else {
                messageEditText.setHint(R.string._scrivi_qui_le_tue_richieste_per_ricevere_informazioni_più_dettagliate)
            }
        }
    }

    @Suppress("LongMethod")
    override fun createPresenter(): ContactAdvertiserPresenter2 {
        // analyticsManager is assigned only here, so createPresenter must run before
        // showEmptyState reads it.
        analyticsManager = AnalyticsManager
        with(requireContext().applicationContext) {
            val userManager = UserProviders.createUserManager(this)
            val privacyConsentRepository: PrivacyConsentRepository = PrivacyConsentRepository(ConsentStore(this))
            val contactApi: ContactApi = NetworkClients.getWebRetrofit().create(ContactApi::class.java)
            val contactFormMapper: ContactFormMapper = ContactFormMapper(this)
            AppProvider.instance()
            val trackingListener = NoOpTrackingListener
            val gson: Gson = AppProvider.provideGson()
            // args is read here, so the presenter can only be created after onCreate has run.
            return ContactAdvertiserPresenter2(
                view = this@AdvertiserContactFragment,
                session = userManager,
                privacyConsentRepository = privacyConsentRepository,
                advertiserService = contactApi,
                contactFormMapper = contactFormMapper,
                ecommerceTracker = trackingListener,
                analyticsTracker = analyticsManager,
                arguments = args,
                s = advertiserName.orEmpty(),
                gson = gson
            )
        }
    }

    override fun showEmptyState() {
        // Tracks the visit-request event when a booking request is present, and the email-sent
        // event otherwise.
        analyticsManager.track(
            if (bookingRequest != null) VisitRequestSentDetail else EmailSentEvent.EMAIL_SENT
        )
    }

    override fun showValidationErrors() {
        // With a Callback host, onContactClosed returns non-null Unit and the elvis branch is
        // skipped; only without a host does the activity get RESULT_OK with the ad position and
        // id, then go back.
        listener?.onContactClosed() ?: activity?.also { host ->
            val intent = Intent()
            intent.putExtra("ad_position_args", args.adPosition)
            intent.putExtra("ad_id_args", args.adId)
            host.setResult(Activity.RESULT_OK, intent)
            host.onBackPressed()
        }
    }

    override fun closeScreen() {
        // entryPoint is asserted non-null, so arguments without it crash here; visit type, days
        // and hours stay null when there is no booking request, and every text field is trimmed.
        val request = BookingRequest(
            args.adInfo?.idRemote,
            args.adInfo?.rty,
            args.adInfo?.estateId,
            args.entryPoint!!,
            args.agencyId,
            binding.nameEditText.text.toString().trim(),
            binding.phoneEditText.text.toString().trim(),
            binding.emailEditText.text.toString().trim(),
            binding.messageEditText.text.toString().trim(),
            bookingRequest?.visitType,
            bookingRequest?.availableDays,
            bookingRequest?.availableHours
        )
        presenter.showResult(request)
    }

    override val sendButtonText get() = if (bookingRequest != null) {
        R.string._invia_richiesta
    } else {
        R.string._invia_messagio
    }

    /**
     * An ad counts as ready only when both adInfo and adId are present.
     */
    fun isAdReady() = args.adInfo != null && args.adId != null

    /**
     * Cases are checked in order. An agency with no ready ad gets the agency title even with a
     * booking request, a non-agency always gets the advertiser title, and a ready agency ad gets
     * the visit title only with a booking request.
     */
    override val titleRes get() = when {
        !isAdReady() && args.isAgency -> R.string._contatta_l_agenzia
        !args.isAgency -> R.string._contatta_l_inserzionista
        bookingRequest != null -> R.string._richiedi_visita
        else -> R.string._contatta_l_agenzia
    }

    override fun getNavigationIcon() = when {
        // A cross is shown except for an agency visit request, which gets a back arrow.
        bookingRequest == null || !args.isAgency -> R.drawable.ic_cross
        else -> R.drawable.ic_arrow_long_left
    }

    companion object {

        const val DEFAULT_VALUE = 0

    }

    /**
     * Create all instances for this fragment.
     */
    object Factory {

        /**
         * Method to create all instance of this fragment.
         * @param arguments    arguments to complete the advertiser request.
         * @return object instance.
         */
        @JvmStatic
        fun newInstance(arguments: ContactArguments, bookingRequest: BookingRequestArgs?) =
            AdvertiserContactFragment().apply {
                // The keys must match those read in onCreate; a null booking request is stored as
                // null and read back as null.
                setArguments(
                    bundleOf(
                        "arg_arguments" to arguments,
                        "arg_booking_request" to bookingRequest
                    )
                )
            }

    }

    /**
     * The close button: tells the host that the contact flow is over.
     */
    fun onCloseClicked() {
        listener?.onContactClosed()
    }

    /**
     * The progress dialog shown while the request is sent.
     */
    val contactDialog get() = progressBarFeedbackDelegate.dialog

}
