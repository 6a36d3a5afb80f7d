/*
 * VideoAdInfoHolder text listing with fixed Detail and Clicked strings; its entry point is always
 * MediaGallery.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class VideoGalleryNavEvent(override val adInfo: AdInfo) :
    DefaultTextListing("Detail", "Clicked", "VideoGalleryNav"), VideoAdInfoHolder {
    override val entryPoint: EntryPoint = EntryPoint.MediaGallery
}
