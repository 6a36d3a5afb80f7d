package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * The listing error report was sent; the topic is the chosen error type's id.
 */
class FeedbackIssueSentEvent(
    val listingId: String,
    val topic: String?,
    val isEmptyMessage: Boolean,
    val userName: String,
    val email: String,
    val isUserLogged: Boolean
) : Listing, Listing.ListingWithData {
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
