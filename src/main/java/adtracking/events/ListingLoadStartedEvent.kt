/*
 * Plain listing holding a nullable listing id and a required listingRty string.
 */
package adtracking.events

import app.listing.Listing

data class ListingLoadStartedEvent(
    val listingId: String?,
    val listingRty: String,
) : Listing
