/*
 * VirtualTourAdInfoHolder text listing with fixed Detail and Clicked strings; its entry point is
 * always MediaGallery, like the other gallery events.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class VirtualTourGalleryNavEvent(override val adInfo: AdInfo) :
    DefaultTextListing("Detail", "Clicked", "VeltaVoGalleryNav"), VirtualTourAdInfoHolder {
    override val entryPoint: EntryPoint = EntryPoint.MediaGallery
}
