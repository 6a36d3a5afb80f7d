/*
 * Same fields and interfaces as ListingIdInfo; equality compares the ad info and the advertiser
 * info.
 */
package adtracking.events

import app.listing.Listing
import zalroRia.ActionEvent

data class ListingPreviewCarousel(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
) : Listing.ListingWithPhoto, Listing.ListingWithLink
