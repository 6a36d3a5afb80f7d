/*
 * Marks a data-carrying listing that also exposes its ad's AdInfo.
 */
package adtracking.events

import app.listing.Listing

interface AdInfoProvider: Listing.ListingWithData {
    val adInfo: AdInfo
}
