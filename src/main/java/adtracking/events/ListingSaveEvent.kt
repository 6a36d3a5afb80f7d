package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Needs a non-null advertiserInfo, unlike the opened and preview events.
 */
class ListingSaveEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
    override val entryPoint: EntryPoint,
) : AdListActionEvent(ListContextType, UnsavedAction), SaveListingEvent
