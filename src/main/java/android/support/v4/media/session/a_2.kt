package android.support.v4.media.session

import app.listing.Listing

/** The "ID Listing" value of the analytics events. */
object a_2 {
    /** The listing's remote id (its text), as the other trackers send it. */
    fun a(listing: Listing.LabeledListing): String? = listing.text
}
