/*
 * Same shape as the list variant, but entryPoint defaults to SearchResultsMap; it also stays
 * nullable.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

data class LightMapListingViewedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint? = EntryPoint.SearchResultsMap,
) : ListingViewedEvent
