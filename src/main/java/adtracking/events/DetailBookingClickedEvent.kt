/*
 * Carries a booking click on an ad's detail screen, with its opening mode, ad and advertiser data.
 * data returns entryPoint, which defaults to AdDetail. Reading photo or link always throws
 * NullPointerException, so callers must use adInfo and advertiserInfo instead.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import zalroRia.ActionEvent

data class DetailBookingClickedEvent(
    val openingMode: OpeningMode,
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint? = EntryPoint.AdDetail
) : Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint

    override val photo: AdInfo
        get() = throw NullPointerException()

    override val link: ActionEvent
        get() = throw NullPointerException()
}
