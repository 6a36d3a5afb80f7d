package zalroRia

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * A visit to the listing was requested, in person or remote, on the chosen days and hours.
 */
data class VisitRequestCompletedEvent(
    val senderInfo: SenderInfo,
    val listingEvent: ListingEvent,
    val isDefaultMessage: Boolean,
    override val contactId: String?,
    override val adInfo: AdInfo?,
    val actionEvent: ActionEvent?,
    val isLoggedIn: Boolean,
    val sourceDetails: EntryPoint?
) : ClickEvent, Listing {
    override val contactType: ContactType = ContactType.VISIT

    // AD when the request came with a listing, otherwise from the advertiser's own page.
    override val contactOrigin: ClickEvent.ContactOrigin =
        if (adInfo != null) ClickEvent.ContactOrigin.AD else ClickEvent.ContactOrigin.CONTACT_PROVIDED

    // The trackers read the advertiser, entry point, visit and login state under these names.
    override val advertiserInfo: ActionEvent? get() = actionEvent
    override val entryPoint: EntryPoint? get() = sourceDetails
    val visitRequestInfo: ListingEvent get() = listingEvent
    val isUserLogged: Boolean get() = isLoggedIn
}
