package androidx.recyclerview.widget

import app.listing.Listing

/** The "Page Number" value of the analytics events. */
object f_2 {
    /** Search results come 25 to a page, so positions 0-24 are page 1; a null position gives null. */
    fun a(listing: Listing.PositionedListing): Int? = listing.position?.let { it / 25 + 1 }
}
