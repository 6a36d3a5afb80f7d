/*
 * Data record of ad info and nullable advertiser info that implements photo, link and data
 * listings; entryPoint defaults to AdDetail but accepts null.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import zalroRia.ActionEvent

data class ListingAgencyOpenedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint? = EntryPoint.AdDetail,
) : Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData
