/*
 * Decides how a user contacts the advertiser of an ad: by visit request, by message or by phone.
 * Each action reads the ad from pagedAd, builds ContactArguments with buildArgs, tells the view
 * which screen to show and tracks the choice. Phone calls are delegated to an embedded
 * CallAdvertiserPresenter that shares the same view, and stopObserving forwards to it. pagedAd
 * must be set before any action runs.
 */
package advertiser.contact

import app.advertiser.AdvertiserTrackingImpl
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener
import app.core2.CountryHelper
import app.main.ViewLifecycle
import app.contact.ContactArguments
import zalroRia.EmailClickedEvent
import zalroRia.MessageModalSubmitEvent
import zalroRia.PhoneContactRequestedEvent
import zalroRia.VisitRequestClickedDetail
import zalroRia.toSenderInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.MessagingThreadType
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider
import java.util.Locale
import app.core2.toAdUiModel

/**
 * Presenter to select the contact method for an ad
 */
class ContactAdvertiserPresenter(
    val view: ContactSelectionView,
    advertiserTracking: AdvertiserTrackingImpl,
    val navigator: ContactAgencyRouter,
    listener: TrackingListener,
) : ViewLifecycle {
    /**
     * Ad to display
     */
    lateinit var pagedAd: PagedAd

    /**
     * Origin of the contact
     */
    var origin: String? = null

    /**
     * Entry point
     *
     * @see EntryPoint
     */
    var entryPoint: EntryPoint? = null

    /**
     * Sub-presenter to handle phone calls
     */
    val callPresenter: CallAdvertiserPresenter = CallAdvertiserPresenter(view, advertiserTracking, listener)

    /**
     * Tracker
     */
    private val tracker: AnalyticsSink = AnalyticsManager

    /**
     * Get the ad
     */
    val ad: Ad
        get() = pagedAd.ad

    override fun stopObserving() {
        callPresenter.stopObserving()
    }

    override fun start() = Unit

    /**
     * Show the call options
     */
    fun showCallOptions() {
        view.selectPhone(0)
    }

    fun contactAdvertiser() {
        val isAgency = ad.agency?.isAgency == true
        val args = buildArgs(isAgency)
        // The last thread is reopened only for an agency whose last message is a visit request.
        // Otherwise the contact form opens and the visit click is tracked.
        if (ad.hasLastMessage() && ad.lastMessage?.threadType is MessagingThreadType.VisitRequestType && isAgency) {
            view.showMessagingThread(ad.lastMessage!!, args, ad.agency, ad.agent)
        } else {
            view.showContactArguments(args)
            tracker.track(VisitRequestClickedDetail.VISIT_REQUEST_CLICKED)
        }
    }

    /**
     * Call the agency
     */
    fun callAgency() {
        if (ad.hasAgencyFlag()) {
            val phones = ad.agency?.phones ?: ArrayList()
            // Two or more phones open the list, exactly one is shown directly and none shows
            // nothing, yet the request is tracked in all three cases.
            if (phones.size > 1) {
                view.showPhoneList(phones, pagedAd, entryPoint)
            } else if (phones.isNotEmpty()) {
                view.showPhone(phones[0])
            }
            tracker.track(
                PhoneContactRequestedEvent(
                    toAdUiModel(ad, origin, pagedAd.adPosition, pagedAd.origin),
                    ad.toSenderInfo(),
                    CountryHelper.getCountry().lowercase(Locale.ROOT),
                    entryPoint
                )
            )
        } else {
            // Ads without the agency flag only clear the view's selection and are not tracked.
            view.clearSelection()
        }
    }

    /**
     * Send a message to the agency
     */
    fun sendMessage() {
        val isAgency = ad.agency != null && ad.agency!!.isAgency
        val args = buildArgs(isAgency)
        // Unlike contactAdvertiser, this reopens the thread only for non-agency ads, and only when
        // call tracking is enabled.
        if (AppProvider.getInstance().isCallTrackingEnabled && ad.hasLastMessage() && !isAgency) {
            view.showMessagingThread(ad.lastMessage!!, args, ad.agency, ad.agent)
        } else {
            view.showContactFailure(args)
            tracker.track(EmailClickedEvent.EMAIL_CLICKED)
        }
        // The submit event is tracked whichever branch ran.
        tracker.track(
            MessageModalSubmitEvent(
                ad.getRemoteIdOrAid(),
                pagedAd.adPosition,
                pagedAd.origin,
                ad.getRty(),
                entryPoint
            )
        )
    }

    /**
     * The ad id must be non-null. Agency and court names come from the ad's analytics map and are
     * null when it is not a map or lacks the key. An ad without an agency gets an empty phone
     * list.
     */
    fun buildArgs(isAgency: Boolean): ContactArguments {
        return ContactArguments(
            adId = ad.id!!,
            deepLinkUrl = origin,
            adInfo = toAdUiModel(ad, origin, pagedAd.adPosition, pagedAd.origin),
            agencyId = ad.agency?.idagenzia,
            agencyName = (ad.analytics as? Map<*, *>)?.get("agencyName")?.toString(),
            courtId = ad.agency?.courtid,
            courtName = (ad.analytics as? Map<*, *>)?.get("courtName")?.toString(),
            agencyPhones = ad.agency?.phones ?: emptyList(),
            isAgency = isAgency,
            adPosition = pagedAd.adPosition,
            origin = pagedAd.origin,
            entryPoint = entryPoint,
        )
    }
}
