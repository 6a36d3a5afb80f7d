/*
 * A FrameLayout that inflates the advertiser section of an ad detail screen, binds its child views
 * and acts as the AdvertiserContactView of its own AdDetailAdvertiserPresenter. Clicks on
 * AdDetailAdvertiserContactButtons go to the presenter's contactController, which calls back into
 * the overrides here. Those overrides either toggle and fill bound views or forward to navigator.
 * When navigator is null, phone lists and contact failures fall back to a dialog or a new activity
 * started from context. Detaching from the window stops the presenter's observation.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import app.media.UiUtils
import analytics.braze.SearchUtils
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import advertiser.contact.AdvertiserContactView
import advertiser.contact.ContactPromptCallback
import advertiser.contact.PagedAd
import advertiser.contact.PagedAdView
import advertiser.contact.PhoneActionHandler
import app.analytics.fb.createFbEventLogger
import app.analytics2.EntryPoint
import app.contact.ContactArguments
import app.core2.DialogUtils
import phones.showPhonesDialog
import gallery.loadImageWithPlaceholder
import app.ui.binding.AdDetailAdvertiserBinding
import app.ui.binding.SectionSeparatorBinding
import r2.ViewFinder.findChildViewById
import coil.load
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.AgencyScheduleDay
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import lu.lorbevan.android.R

class AdDetailAdvertiserView : FrameLayout, AdvertiserContactView,
    AdDetailAdvertiserContactButtons.OnContactItemClickListener {

    /**
     * Optional host for navigation; when null, showPlaceholder, showMessagingThread,
     * showContactArguments and showPagedAdMessage do nothing, while showPhoneList and
     * showContactFailure use their own fallback.
     */
    var navigator: PagedAdView? = null
    val binding: AdDetailAdvertiserBinding
    private val callLauncher: PhoneActionHandler
    /**
     * Buffer shared by every read of emailButtonVerticalLocation: getLocationOnScreen writes x to
     * index 0 and y to index 1, overwriting the previous read.
     */
    private val emailButtonLocation = IntArray(2)
    val presenter: AdDetailAdvertiserPresenter
    /**
     * Set through setOnCallClickListener and read only by dialNumber.
     */
    private var callClickListener: ContactPromptCallback? = null

    /**
     * Returns the y position on screen of the contact buttons.
     */
    val emailButtonVerticalLocation: Int
        get() {
            // Measures the whole contact-buttons view, so the result is that view's top edge in
            // screen coordinates and changes as the screen scrolls.
            binding.detailAdvertiserContact.getLocationOnScreen(
                emailButtonLocation
            )
            return emailButtonLocation[1]
        }

    /**
     * Constructor
     *
     * @param context the system context.
     * @param attrs   the xml attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // which the lookups below depend on.
        LayoutInflater.from(context)
            .inflate(R.layout.detail_advertiser, this)
        // Each required child is looked up by id and cast; a missing one throws the exception
        // built by missingViewException, so a layout that lacks an id fails here at construction.
        val agencyDetailArrow = (findChildViewById(R.id.agency_detail_arrow, this) as ImageView?)
            ?: throw missingViewException(R.id.agency_detail_arrow)
        val detailAdvertiserContact = (findChildViewById(R.id.detail_advertiser_contact, this) as AdDetailAdvertiserContactButtons?) ?: throw missingViewException(R.id.detail_advertiser_contact)
        (findChildViewById(R.id.detail_advertiser_root, this) as LinearLayout?)
            ?: throw missingViewException(R.id.detail_advertiser_root)
        val detailAgencyContainer = (findChildViewById(R.id.detail_agency_container, this) as MaterialCardView?)
            ?: throw missingViewException(R.id.detail_agency_container)
        val detailAgencyName = (findChildViewById(R.id.detail_agency_name, this) as TextView?)
            ?: throw missingViewException(R.id.detail_agency_name)
        val detailAgencySchedule = (findChildViewById(R.id.detail_agency_schedule, this) as ConstraintLayout?)
            ?: throw missingViewException(R.id.detail_agency_schedule)
        val detailAgencyScheduleLabel = (findChildViewById(R.id.detail_agency_schedule_label, this) as TextView?)
            ?: throw missingViewException(R.id.detail_agency_schedule_label)
        val detailAgencySchedulePeriod = (findChildViewById(R.id.detail_agency_schedule_period, this) as TextView?)
            ?: throw missingViewException(R.id.detail_agency_schedule_period)
        val detailAgencyThumbnail = (findChildViewById(R.id.detail_agency_thumbnail, this) as ImageView?)
            ?: throw missingViewException(R.id.detail_agency_thumbnail)
        val detailAgentContainer = (findChildViewById(R.id.detail_agent_container, this) as LinearLayout?)
            ?: throw missingViewException(R.id.detail_agent_container)
        val detailAgentNameSurname = (findChildViewById(R.id.detail_agent_name_surname, this) as TextView?)
            ?: throw missingViewException(R.id.detail_agent_name_surname)
        val detailAgentThumbnail = (findChildViewById(R.id.detail_agent_thumbnail, this) as ImageView?)
            ?: throw missingViewException(R.id.detail_agent_thumbnail)
        val detailAgentToAgencySeparator = (findChildViewById(R.id.detail_agent_to_agency_separator, this) as View?)
            ?: throw missingViewException(R.id.detail_agent_to_agency_separator)
        val sectionTopSeparator = (findChildViewById(R.id.section_top_separator, this) as View?)
            ?: throw missingViewException(R.id.section_top_separator)
        // Arguments are positional, so their order must match the AdDetailAdvertiserBinding
        // constructor.
        binding = AdDetailAdvertiserBinding(
            this,
            agencyDetailArrow,
            detailAdvertiserContact,
            detailAgencyContainer,
            detailAgencyName,
            detailAgencySchedule,
            detailAgencyScheduleLabel,
            detailAgencySchedulePeriod,
            detailAgencyThumbnail,
            detailAgentContainer,
            detailAgentNameSurname,
            detailAgentThumbnail,
            detailAgentToAgencySeparator,
            SectionSeparatorBinding(0, sectionTopSeparator)
        )
        callLauncher = PhoneActionHandler(context)
        setBackgroundColor(SearchUtils.resolveColorSurface(context))
        // Created only after binding and callLauncher exist; it receives this view, the listener
        // from createFbEventLogger and the app settings.
        presenter = AdDetailAdvertiserPresenter(
            this,
            createFbEventLogger(context),
            AppProvider.appSettings()
        )
        // Registered last, so button clicks reach onCallClick, onMessageClick and onBookVisitClick
        // only once presenter is set.
        detailAdvertiserContact.onContactItemClickListener = this
    }

    private fun missingViewException(id: Int): NullPointerException {
        // The message names the missing view by its full resource name in package:type/entry form.
        return NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    override fun showPlaceholder() {
        navigator?.showPlaceholder()
    }

    /**
     * Hides the agency card; showAgencyDetails is the method here that makes it visible again.
     */
    override fun showLoading() {
        binding.detailAgencyContainer.visibility = View.GONE
    }

    /**
     * Hides the agent container; openChat, openEmail and dismiss are the methods here that show it
     * again.
     */
    override fun hideLoading() {
        binding.detailAgentContainer.visibility = View.GONE
    }

    /**
     * onDismissed runs only when a callback was registered; copyNumber never notifies it.
     */
    override fun dialNumber(number: String) {
        callLauncher.dialNumber(number)
        if (callClickListener != null) {
            callClickListener!!.onDismissed()
        }
    }

    override fun copyNumber(number: String) {
        callLauncher.copyNumber(number)
    }

    /**
     * Shows a non-cancelable dialog whose only button is OK with no listener; title and message
     * come from fixed string resources.
     */
    override fun showContactForm() {
        val builder = DialogUtils.createDialogBuilder(context)
        builder.setMessageResId(R.string._telefono)
        builder.setTitleResId(R.string._contatta_via_email)
        builder.setNegativeButton(android.R.string.ok, null)
        builder.setCancelable(false)
        builder.showDialog()
    }

    /**
     * Puts the given string into the agency name view and makes it visible; hideAgencyName hides
     * it again.
     */
    override fun openWebsite(website: String) {
        binding.detailAgencyName.visibility = View.VISIBLE
        binding.detailAgencyName.text = website
    }

    override fun showAgencyDetails() {
        binding.detailAgencyContainer.visibility = View.VISIBLE
    }

    override fun clearSelection() = Unit

    fun hideAgencyName() {
        binding.detailAgencyName.visibility = View.GONE
    }

    /**
     * Passes the phone to the contact controller's callPresenter together with whether the device
     * reports FEATURE_TELEPHONY.
     */
    override fun showPhone(phone: Phone) {
        val hasTelephonyFeature =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        presenter.contactController.callPresenter.callPhone(phone, hasTelephonyFeature)
    }

    override fun showMessagingThread(
        messagingThread: LastMessagingThread,
        contactArgs: ContactArguments,
        agency: Agency?,
        agent: Agent?
    ) {
        navigator?.showMessagingThread(messagingThread, contactArgs, agency, agent)
    }

    /**
     * Treats the string as an image source loaded by Coil into the agency thumbnail; the tinted
     * icon is shown while loading and also when loading fails.
     */
    override fun showPhoneNumber(phone: String) {
        val privateIcon = UiUtils.getTintedDrawable(
            context, R.drawable.ic_placeholder_agente_uomo,
            SearchUtils.resolveColorOnSurfaceHighContrast(context)
        )
        binding.detailAgencyThumbnail.load(phone) {
            placeholder(privateIcon)
            error(privateIcon)
        }
    }

    override fun showAgencySchedule(todaySchedule: AgencyScheduleDay?) {
        // A null day returns before touching any view, so the schedule section keeps its current
        // visibility.
        todaySchedule ?: return
        binding.detailAgencySchedule.visibility = View.VISIBLE
        binding.detailAgencyScheduleLabel.text = todaySchedule.label
        // Periods are joined with single spaces, e.g. ["9:00-13:00", "15:00-19:00"] becomes
        // "9:00-13:00 15:00-19:00".
        binding.detailAgencySchedulePeriod.text = todaySchedule.period.joinToString(" ")
    }

    override fun showAgentList() {
        // Hides the schedule section; only showAgencySchedule with a non-null day shows it again.
        binding.detailAgencySchedule.visibility = View.GONE
    }

    override fun showContactArguments(contactArguments: ContactArguments) {
        navigator?.showContactArguments(contactArguments)
    }

    override fun hideContactButtons() {
        // INVISIBLE keeps the separator's space in the layout while it is hidden.
        binding.detailAgentToAgencySeparator.visibility = View.INVISIBLE
    }

    override fun selectPhone(phoneIndex: Int) {
        // The index is written straight into buttonsVisibilityState with no range check here.
        binding.detailAdvertiserContact.buttonsVisibilityState = phoneIndex
    }

    override fun showPhoneList(
        phones: ArrayList<Phone>,
        pagedAd: PagedAd,
        entryPoint: EntryPoint?
    ) {
        // Reads navigator once into a local so the null check and the call use the same value.
        val navigator = this.navigator
        if (navigator != null) {
            navigator.showPhoneList(phones, pagedAd, entryPoint)
        } else {
            // Without a navigator, the phone list is shown as a dialog from this view's context.
            context.showPhonesDialog(phones, pagedAd, entryPoint)
        }
    }

    override fun showContactFailure(contactArguments: ContactArguments) {
        val navigator = this.navigator
        if (navigator != null) {
            navigator.showContactFailure(contactArguments)
        } else {
            // Without a navigator, starts ContactAdvertiserActivity through its clear-top intent
            // carrying the arguments.
            context.startActivity(
                ContactAdvertiserActivity.createIntent(
                    context,
                    contactArguments!!
                )
            )
        }
    }

    override fun showPagedAdMessage(pagedAd: PagedAd?, subject: String?) {
        navigator?.showPagedAdMessage(pagedAd, subject)
    }

    override fun showContactSuccess() {
        // Hides only the agent name; the agent container and thumbnail keep their state.
        binding.detailAgentNameSurname.visibility = View.GONE
    }

    override fun openChat(subject: String) {
        // Shows the agent container and puts the given subject into the agent name view.
        binding.detailAgentContainer.visibility = View.VISIBLE
        binding.detailAgentNameSurname.text = subject
        binding.detailAgentNameSurname.visibility = View.VISIBLE
    }

    override fun openEmail(thumbnail: String) {
        binding.detailAgentContainer.visibility = View.VISIBLE
        // Loads the thumbnail into the agent image, with the tinted ic_placeholder_agente_uomo
        // drawable as placeholder.
        binding.detailAgentThumbnail.loadImageWithPlaceholder(
            thumbnail,
            UiUtils.getTintedDrawable(
                context, R.drawable.ic_placeholder_agente_uomo,
                SearchUtils.resolveColorOnSurfaceHighContrast(context)
            )
        )
    }

    override fun dismiss() {
        // Shows the agent container and sets the tinted ic_placeholder_privato_uomo drawable
        // directly, with no image loading.
        binding.detailAgentContainer.visibility = View.VISIBLE
        val privateIcon = UiUtils.getTintedDrawable(
            context, R.drawable.ic_placeholder_privato_uomo,
            SearchUtils.resolveColorOnSurfaceHighContrast(context)
        )
        binding.detailAgentThumbnail.setImageDrawable(privateIcon)
    }

    fun setOnCallClickListener(listener: ContactPromptCallback) {
        callClickListener = listener
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the presenter's observation on each detach; this view never calls
        // presenter.start().
        presenter.stopObserving()
    }

    //region AdDetailAdvertiserContactButtons.OnContactItemClickListener callbacks

    override fun onCallClick() {
        // Each contact button maps to one contactController action: call to callAgency, message to
        // sendMessage, book visit to contactAdvertiser.
        presenter.contactController.callAgency()
    }

    override fun onMessageClick() {
        presenter.contactController.sendMessage()
    }

    override fun onBookVisitClick() {
        presenter.contactController.contactAdvertiser()
    }

    //endregion

    override fun setAgencyInteraction(interaction: AdvertiserInteraction) {
        // AgencyMap and AgencyDetail set up the card identically, routing taps to
        // presenter.submitContact, which branches on the presenter's own mAgencyInteraction; this
        // method does not set that field. NoInteraction hides the arrow and disables the card, so
        // any earlier click listener no longer fires. Any other AdvertiserInteraction changes
        // nothing.
        if (interaction == AdvertiserInteraction.AgencyMap) {
            binding.agencyDetailArrow.visibility = View.VISIBLE
            binding.detailAgencyContainer.isEnabled = true
            binding.detailAgencyContainer.setOnClickListener { presenter.submitContact() }
        } else if (interaction == AdvertiserInteraction.AgencyDetail) {
            binding.agencyDetailArrow.visibility = View.VISIBLE
            binding.detailAgencyContainer.isEnabled = true
            binding.detailAgencyContainer.setOnClickListener { presenter.submitContact() }
        } else if (interaction == AdvertiserInteraction.NoInteraction) {
            binding.agencyDetailArrow.visibility = View.GONE
            binding.detailAgencyContainer.isEnabled = false
        }
    }
}
