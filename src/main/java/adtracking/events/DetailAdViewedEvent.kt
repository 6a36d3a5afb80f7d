/*
 * Pairs the detail context with the save action and carries the ad and advertiser info.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * The listing saved from its detail screen.
 */
class DetailAdViewedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
) : DetailActionEvent(DetailContext.DetailContextType, DetailAction.SaveAction), ContactListingEvent {
    /**
     * Set here, so the constructor takes no entry point.
     */
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
