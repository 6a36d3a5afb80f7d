/*
 * Data record of search info, a login flag, a cluster-viewed count and ad info; entryPoint
 * defaults to SearchResultsMap and also accepts null.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import app.search2.SearchInfo

data class CarouselListingChangedEvent(
    val searchInfo: SearchInfo,
    val isUserLogged: Boolean,
    val numberOfClusterViewed: Int,
    override val adInfo: AdInfo,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsMap,
) : Listing.ListingWithPhoto, Listing.ListingWithData
