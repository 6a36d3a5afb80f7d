/*
 * Sealed data listing that requires ad info; VirtualTourGalleryNavEvent implements it.
 */
package adtracking.events

import app.listing.Listing

sealed interface VirtualTourAdInfoHolder : Listing.ListingWithData {
    val adInfo: AdInfo
}
