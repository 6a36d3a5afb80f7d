/*
 * Built like PhotoPlanAdDetailEvent, but it implements PlanAdInfoHolder; its entry point stays
 * AdDetail.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class PlanAdDetailEvent(override val adInfo: AdInfo) :
    DefaultTextListing("Detail", "Clicked", "PlanAdDetail"), PlanAdInfoHolder {
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
