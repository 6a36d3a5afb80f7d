/*
 * Passes DetailContextType and HideAction to DetailActionEvent, joins AdvertiserListingEvent, and
 * fixes its entry point to AdDetail.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class AdDetailAdvertiserEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent,
) : DetailActionEvent(DetailContext.DetailContextType, DetailAction.HideAction), AdvertiserListingEvent {
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
