/*
 * Sealed data listing that requires ad info; PlanAdDetailEvent and PlanGalleryNavEvent implement
 * it.
 */
package adtracking.events

import app.listing.Listing

sealed interface PlanAdInfoHolder : Listing.ListingWithData {
    val adInfo: AdInfo
}
