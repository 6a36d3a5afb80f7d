/*
 * ListingViewedEvent carrying ad and advertiser info; entryPoint defaults to SearchResultsList,
 * unlike the map variant, and may be null.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

data class LightListListingViewedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsList,
) : ListingViewedEvent
