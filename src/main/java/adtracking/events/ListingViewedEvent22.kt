package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Always reports the search context together with the hidden action.
 */
class ListingViewedEvent22(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint,
) : AdListActionEvent(ListContext.SearchContext, ListAction.HiddenAction), AdvertiserListingEvent
