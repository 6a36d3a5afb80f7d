package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Entry point is required here, unlike the nullable defaults on viewed events.
 */
class ListingAgencyEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint,
) : AdListActionEvent(ListContextType, RestoredAction), AgencyListingEvent
