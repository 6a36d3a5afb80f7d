/*
 * Sealed data listing that requires ad info; VideoGalleryNavEvent implements it.
 */
package adtracking.events

import app.listing.Listing

sealed interface VideoAdInfoHolder : Listing.ListingWithData {
    val adInfo: AdInfo
}
