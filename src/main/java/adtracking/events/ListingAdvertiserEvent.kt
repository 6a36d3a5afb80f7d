package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Not a data class, so two events with equal fields are not equal.
 */
class ListingAdvertiserEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint,
) : AdListActionEvent(ListContextType, HiddenAction), AdvertiserListingEvent
