/*
 * Tracking event for a gallery navigation click on the detail screen. It carries the ad and
 * reports MediaGallery as both entryPoint and data.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class FotoPlanGalleryNavEvent(override val adInfo: AdInfo): DefaultTextListing("Detail", "Clicked", "FotoPlanGalleryNav"), AdInfoProvider {
    override val entryPoint = EntryPoint.MediaGallery

    override val data: EntryPoint
        get() = entryPoint
}
