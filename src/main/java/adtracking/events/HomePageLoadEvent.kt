/*
 * Event for a home page load. data returns the entry point, which defaults to Home.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing

data class HomePageLoadEvent(override val entryPoint: EntryPoint = EntryPoint.Home): Listing.ListingWithData {
    override val data: EntryPoint
        get() = entryPoint
}
