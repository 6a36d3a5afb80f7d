/*
 * Default text listing with fixed Detail and Clicked strings that also acts as AdInfoProvider; its
 * entry point is AdDetail.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class PhotoPlanAdDetailEvent(override val adInfo: AdInfo) :
    DefaultTextListing("Detail", "Clicked", "FotoPlanAdDetail"), AdInfoProvider {
    override val entryPoint: EntryPoint = EntryPoint.AdDetail
}
