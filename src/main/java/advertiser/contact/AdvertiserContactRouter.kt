package advertiser.contact

import app.analytics2.TrackingListener
import app.contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.domain.model.Ad

/**
 * Forwards contact views to the navigator, and keeps the listener and tracker in step with ad
 * changes.
 */
class AdvertiserContactRouter(
    val navigator: Navigator,
    private val tracker: TrackingListener,
    private val listener: AdUpdateListener?,
) : ContactAgencyView, AdCallbacks {

    override fun showContactArguments(args: ContactArguments) {
        navigator.openCallResult(args)
    }

    /**
     * This path opens the contact panel, not an error screen.
     */
    override fun showContactFailure(args: ContactArguments) {
        navigator.openContact(args)
    }

    override fun showMessagingThread(
        thread: LastMessagingThread,
        args: ContactArguments,
        agency: Agency?,
        agent: Agent?
    ) {
        navigator.openMessaging(
            thread,
            args,
            agency,
            agent
        )
    }

    override fun onAdNavigate(ad: Ad?) {
        // The listener is updated only for a non-null ad, but the tracker is notified even when
        // the ad is null.
        ad?.let { listener?.updateAd(it) }
        tracker.onAdHidden(ad)
    }

    override fun onAdUpdate(ad: Ad) {
        listener?.updateAd(ad)
        // The listener is updated before the save is tracked.
        tracker.onAdSaved(ad)
    }

    /**
     * After the advertiser was contacted for the ad (a visit booked), the listener gets the ad
     * again so the model shows it.
     */
    fun contact(ad: Ad) {
        listener?.updateAd(ad)
    }

    /**
     * Navigation targets of the router
     */
    interface Navigator {

        /**
         * Open the last messaging thread
         */
        fun openMessaging(
            it: LastMessagingThread?,
            args: ContactArguments?,
            agency: Agency?,
            agent: Agent?
        )

        fun openCallResult(args: ContactArguments)

        /**
         * Open the contact panel
         */
        fun openContact(args: ContactArguments)
    }

    /**
     * Listener to keep in sync with the model
     */
    interface AdUpdateListener {

        /**
         * Update the ad in the model
         */
        fun updateAd(ad: Ad)
    }

}
