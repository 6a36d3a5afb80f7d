/*
 * Turns listing lead events into Braze purchases: track picks a revenue and a contact type for
 * each event kind and wraps them in a LeadInfo, and trackListingContact maps that LeadInfo to
 * purchase properties sent through a BrazePurchaseTracker. Events of any other kind go to the base
 * tracker's handling, and getTracker exposes the same Braze-backed backend.
 */
package analytics.braze

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics2.LeadInfo
import app.analytics2.TrackerBackend
import app.listing.Listing
import app.listing.EntryPointType
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import zalroRia.LeadCompletedEvent
import zalroRia.PhoneContactRequestedEvent
import zalroRia.VisitRequestCompletedEvent
import zalroRia.ListingEvent
import java.math.BigDecimal
import app.core2.setSimpleProperty

/**
 * Track the Braze purchase.
 *
 * @param context the context
 */
class ListingContactTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * The tracker to handle the logging of the purchase
     */
    private val tracker: PurchaseTracker = BrazePurchaseTracker(lazy { Braze.getInstance(context) })

    fun trackListingContact(info: LeadInfo) {
        // Built from the revenue's string form so the amount keeps its short decimal text; for
        // example, 0.75 gives the BigDecimal 0.75.
        val brazeValue = BigDecimal(info.revenue.toString())
        val brazeProperties = BrazeProperties()
        // Only a Deeplink touch point gets a label; every other touch point passes null.
        brazeProperties.setSimpleProperty("Entry Point", when (info.touchPoint) {
            EntryPointType.Deeplink -> "Deeplink"
            else -> null
        })
        brazeProperties.setSimpleProperty("ID Listing", android.support.v4.media.session.a_2.a(info))
        brazeProperties.setSimpleProperty("Type of Contact", info.typeOfContact)
        brazeProperties.setSimpleProperty("Type of Receiver", info.typeOfReceiver)
        brazeProperties.setSimpleProperty("ID Receiver", info.receiverId)
        // A missing listing price is sent as 0.
        brazeProperties.setSimpleProperty("Price Listing", info.listingPrice ?: 0L)
        brazeProperties.setSimpleProperty("Promoted Type Listing", info.promotionType)
        // Availability is sent as one of two fixed labels, picked by isAvailable.
        brazeProperties.setSimpleProperty("Available State", if (info.isAvailable) "Libero" else "Occupato")

        tracker.logPurchase2(brazeValue, brazeProperties)
    }

    /**
     * Dispatches by event class; events not matched here fall through to the base tracker's track.
     */
    override fun track(pEvent: Listing) {
        when(pEvent) {
            is LeadCompletedEvent -> {
                // Completed message leads are valued at 0.75 and phone contact requests at 0.5.
                val leadInfo = LeadInfo(
                    adInfo = pEvent.adInfo,
                    advertiserInfo = pEvent.advertiserInfo,
                    revenue = 0.75,
                    typeOfContact = "Message"
                )

                trackListingContact(leadInfo)
            }
            is PhoneContactRequestedEvent -> {
                val leadInfo = LeadInfo(
                    adInfo = pEvent.adInfo,
                    advertiserInfo = pEvent.advertiserInfo,
                    revenue = 0.5,
                    typeOfContact = "Phone"
                )

                trackListingContact(leadInfo)
            }
            is VisitRequestCompletedEvent -> {
                // In-person visits are worth 5.00 and remote ones 2.00; any other visit type
                // yields null and logs nothing.
                val leadInfo = when (pEvent.visitRequestInfo.type) {
                    ListingEvent.ListingEventType.IN_PERSON -> LeadInfo(
                        adInfo = pEvent.adInfo,
                        advertiserInfo = pEvent.advertiserInfo,
                        revenue = 5.00,
                        typeOfContact = "F2F Visit"
                    )
                    ListingEvent.ListingEventType.REMOTE -> LeadInfo(
                        adInfo = pEvent.adInfo,
                        advertiserInfo = pEvent.advertiserInfo,
                        revenue = 2.00,
                        typeOfContact = "Immovisita"
                    )
                    else -> null
                }

                leadInfo?.also {
                    trackListingContact(it)
                }
            }
            else -> super.track(pEvent)
        }
    }

    /**
     * Hands the Braze-backed PurchaseTracker to the base class as its backend.
     */
    override fun getTracker(): TrackerBackend = tracker
}
