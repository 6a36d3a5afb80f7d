/*
 * Adds ListingWithData to the pair of ad and advertiser info; entryPoint defaults to
 * SearchResultsMap and, like advertiserInfo, may be null.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import zalroRia.ActionEvent

data class ListingPreviewEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsMap,
) : Listing.ListingWithData, Listing.ListingWithPhoto, Listing.ListingWithLink
