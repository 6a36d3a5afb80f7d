package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.listing.TextListing
import zalroRia.ActionEvent

/**
 * The share button of a listing's detail screen was clicked.
 */
data class DetailAdShareClickedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint?
) : TextListing("Detail", "Clicked", "Share"), Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData
