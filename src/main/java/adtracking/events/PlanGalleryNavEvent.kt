/*
 * PlanAdInfoHolder text listing with the PlanGalleryNav string; its entry point is MediaGallery
 * instead of AdDetail.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class PlanGalleryNavEvent(override val adInfo: AdInfo) : DefaultTextListing("Detail", "Clicked", "PlanGalleryNav"), PlanAdInfoHolder {
    override val entryPoint: EntryPoint = EntryPoint.MediaGallery
}
