/*
 * Pairs the detail context with the restore action and carries the ad and advertiser info.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * The listing restored from its detail screen.
 */
class DetailAdRestoreClickedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
) : DetailActionEvent(DetailContext.DetailContextType, DetailAction.RestoreAction), AgencyListingEvent {
    /**
     * Always the ad detail, whatever screen built the event.
     */
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
