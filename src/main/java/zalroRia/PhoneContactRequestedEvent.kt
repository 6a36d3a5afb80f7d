/*
 * A DefaultTextListing for a phone contact request whose title is Call- followed by the
 * advertiser's phone keys joined with semicolons, and which exposes entryPoint as its data. For
 * two phones with keys k1 and k2 the title is Call-k1;k2; with no phones it is Call-.
 */
package zalroRia

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import app.listing.DefaultTextListing
import app.listing.Listing

data class PhoneContactRequestedEvent(
    val adInfo: AdInfo,
    val advertiserInfo: ActionEvent,
    val countryKey: String,
    override val entryPoint: EntryPoint?
) : DefaultTextListing(
    summary = "Detail",
    subtitle = "Clicked",
    title = String.format(
        "Call-%s",
        advertiserInfo.phones.joinToString(
            separator = ";",
            transform = PhoneNumberMapper
        )
    )
), Listing.ListingWithData {
    override val data: EntryPoint? get() = entryPoint

    init {
        // Contact type from the phone kind and the country; built but not used further
        val type = (if (advertiserInfo.phones.any { it.type == "virtuale" }) "phonecontact_smart" else "phonecontact_nonsmart") +
            "_" + countryKey
    }
}
