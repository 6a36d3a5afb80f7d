/*
 * Places or copies a call to an advertiser's phone and tracks it. callPhone picks the ad or,
 * failing that, the agency id as the contact target. It then starts a call-tracking request
 * through TrackCallAdvertiserUseCase with a CallAdSubscriber, and hands the number to the view
 * through dispatchCall. Callers must set ad or agencyId first. At most one tracking request is
 * held at a time, and stopObserving disposes it.
 */
package advertiser.contact

import app.advertiser.AdvertiserTrackingImpl
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener
import app.main.ViewLifecycle
import advertiser.TrackCallAdvertiserUseCase
import app.tracking.TrackCallModel
import zalroRia.CopyNumberClickedEvent
import zalroRia.DetailActionEvent
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import logging.Log2
import yi.AdvertiserTrackingProvider as AdvertiserTracking

/**
 * Presenter to call advertisers
 */
class CallAdvertiserPresenter(
    private val view: PhoneActions,
    advertiserTracking: AdvertiserTrackingImpl,
    private val leadTracker: TrackingListener,
) : ViewLifecycle {

    /**
     * Current request
     */
    private var contactRequest: TrackCallAdvertiserUseCase? = null

    /**
     * Contact use case
     */
    private val contactUseCase: AdvertiserTracking

    /**
     * Agency id
     */
    var agencyId: String? = null

    /**
     * Ad of the advertiser
     */
    var ad: Ad? = null

    /**
     * Phone chosen for the current ad; a view showing another ad clears it.
     */
    var selectedPhone: Phone? = null

    /**
     * @see EntryPoint
     */
    var entryPoint: EntryPoint? = null

    /**
     * Tracker
     */
    val tracker: AnalyticsSink

    init {
        contactUseCase = advertiserTracking
        tracker = AnalyticsManager
    }

    /** Nothing is observed before a call is placed. */
    override fun start() = Unit

    override fun stopObserving() {
        // Disposes only the latest tracking request, since earlier ones were disposed when they
        // were replaced.
        contactRequest?.disposeRequest()
    }

    /**
     * @param phone the phone to call
     */
    fun dispatchCall(phone: Phone, shouldTrack: Boolean) {
        // With tracking off the number is copied instead of dialled, and only the copy click is
        // tracked.
        if (shouldTrack.not()) {
            view.copyNumber(phone.number)
            tracker.track(CopyNumberClickedEvent.COPY_NUMBER_CLICKED)
        } else {
            // The event title carries the phone key, so a key of "home" gives the title
            // "Phone-home".
            tracker.track(
                DetailActionEvent(
                    summary = "Detail",
                    subtitle = "Clicked",
                    title = String.format("Phone-%s", phone.key)
                )
            )
            view.dialNumber(phone.number)
        }
    }


    fun callPhone(phone: Phone, shouldTrack: Boolean) {
        // Fields are copied to locals so the null checks smart-cast, and the ad wins when both are
        // set.
        val ad = this.ad
        val agencyId = this.agencyId
        if (ad != null) {
            sendContactRequest(phone, ad = ad)
            if (shouldTrack) leadTracker.onAdReported(ad)
            dispatchCall(phone, shouldTrack)
        } else if (agencyId != null) {
            sendContactRequest(phone, agencyId = agencyId)
            // On the agency path the lead tracker is called without an ad.
            if (shouldTrack) leadTracker.onAdReported(null)
            dispatchCall(phone, shouldTrack)
        } else {
            Log2.warning(TAG, "Both ad and agencyId are null. Invalid state")
        }

    }

    /**
     * Track the call request for the ad or the agency
     */
    private fun sendContactRequest(phone: Phone, ad: Ad? = null, agencyId: String? = null) {
        val model = TrackCallModel(
            agencyId = agencyId,
            aid = ad?.let {
                // Sub-ads are tracked under their parent id, and other ads under the remote id or
                // aid.
                if (ad.isSubAd) {
                    ad.idParent
                } else {
                    ad.getRemoteIdOrAid()
                }
            },
            rty = (ad?.webservices_query as Map<*, *>?)?.get("rty") as String?,
            number = phone.number
        )
        // The previous request is disposed before being replaced, so only the latest one can
        // report back.
        contactRequest?.disposeRequest()
        contactRequest = TrackCallAdvertiserUseCase(contactUseCase, model)
        contactRequest?.execute(CallAdSubscriber(ad, this@CallAdvertiserPresenter))
    }

    companion object {
        private const val TAG: String = "CallAdvertiserPresenter"
    }
}
