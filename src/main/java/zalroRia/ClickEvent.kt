package zalroRia

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import app.listing.Listing

/** A contact request to an advertiser: how it was made, from where and about which listing. */
interface ClickEvent : Listing.ListingWithData {
    val contactId: String?
    val contactType: ContactType
    val contactOrigin: ContactOrigin
    val adInfo: AdInfo?
    val advertiserInfo: ActionEvent?
    override val entryPoint: EntryPoint?

    /** AD: the contact came from a listing; CONTACT_PROVIDED: from the advertiser's own page. */
    enum class ContactOrigin { AD, CONTACT_PROVIDED }
}
