package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Caller must supply the entry point; this constructor gives it no default.
 */
class ListingContactEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint,
) : AdListActionEvent(ListContextType, SavedAction), ContactListingEvent
