/*
 * Pairs the detail context with the unsave action and carries the ad and advertiser info.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * The listing unsaved from its detail screen.
 */
class DetailAdEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
) : DetailActionEvent(DetailContext.DetailContextType, DetailAction.UnsaveAction), SaveListingEvent {
    /**
     * Fixed here: callers never pass an entry point.
     */
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
