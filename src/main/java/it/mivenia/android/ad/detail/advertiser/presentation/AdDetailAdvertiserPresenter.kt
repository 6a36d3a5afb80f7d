/*
 * Wraps a ContactAdvertiserPresenter for the advertiser block of an ad detail screen and adds a
 * tap action for the agency card. start and stopObserving go straight to that contact controller.
 * submitContact reads mAgencyInteraction and pagedAd, sends one analytics event, then asks the
 * view to show a placeholder or a paged-ad message.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import advertiser.contact.AdvertiserContactView
import advertiser.contact.ContactAdvertiserPresenter
import advertiser.contact.ContactAgencyRouter
import advertiser.contact.PagedAd
import app.analytics2.AnalyticsManager
import app.analytics2.TrackingListener
import app.config2.AppSettings
import app.main.ViewLifecycle
import adtracking.events.AgencyMapClickedEvent
import adtracking.events.ListingAgencyOpenedEvent
import zalroRia.toSenderInfo

class AdDetailAdvertiserPresenter(
    val view: AdvertiserContactView,
    trackingListener: TrackingListener,
    settings: AppSettings?
) : ViewLifecycle {

    /**
     * Must be assigned before submitContact runs with AgencyDetail or AgencyMap, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pagedAd: PagedAd
    var mSubject: String? = null
    val tracker: AppSettings? = settings
    /**
     * Chooses the branch in submitContact; while it stays NoInteraction, submitContact tracks
     * nothing and leaves the view untouched.
     */
    var mAgencyInteraction: AdvertiserInteraction = AdvertiserInteraction.NoInteraction
    val contactController: ContactAdvertiserPresenter = ContactAdvertiserPresenter(
        view,
        com.google.gson.internal.d_2.z(),
        ContactAgencyRouter(), trackingListener
    )

    fun submitContact() {
        val isAgencyDetail: Boolean = mAgencyInteraction == AdvertiserInteraction.AgencyDetail
        AnalyticsManager.run {
            if (isAgencyDetail) {
                track(
                    ListingAgencyOpenedEvent(
                        app.core2.toAdUiModel(pagedAd.ad, position = pagedAd.adPosition, originAdFrom = pagedAd.origin),
                        pagedAd.ad.toSenderInfo()
                    )
                )
                view.showPlaceholder()
            } else if (mAgencyInteraction == AdvertiserInteraction.AgencyMap) {
                track(AgencyMapClickedEvent)
                // Passes a new PagedAd with the same ad, position and origin, plus mSubject, which
                // may be null.
                view.showPagedAdMessage(
                    PagedAd(
                        pagedAd.ad,
                        pagedAd.adPosition, pagedAd.origin
                    ), mSubject)
            }
        }
    }

    override fun start() = contactController.start()

    override fun stopObserving() {
        contactController.stopObserving()
    }
}
