/*
 * Data pair of ad info and nullable advertiser info that does not implement ListingWithData.
 */
package adtracking.events

import app.listing.Listing
import zalroRia.ActionEvent

data class ListingIdInfo(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
) : Listing.ListingWithPhoto, Listing.ListingWithLink
