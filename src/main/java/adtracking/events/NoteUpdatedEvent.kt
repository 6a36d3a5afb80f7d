/*
 * Event for editing an ad's note, sent as the text listing Detail, Edited, Note. It carries the
 * ad, optional advertiser data and the entry point, which data returns. Reading photo or link
 * always throws NullPointerException.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.listing.TextListing
import zalroRia.ActionEvent

data class NoteUpdatedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint?
) : TextListing("Detail", "Edited", "Note"), Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint

    override val photo: AdInfo
        get() = throw NullPointerException()

    override val link: ActionEvent
        get() = throw NullPointerException()
}
