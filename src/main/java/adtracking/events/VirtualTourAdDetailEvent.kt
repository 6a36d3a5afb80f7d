/*
 * A "Detail"/"Clicked" text event with a fixed label. It holds the ad info and always reports the
 * AdDetail entry point.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.DefaultTextListing

class VirtualTourAdDetailEvent ( override val adInfo: AdInfo )
    : DefaultTextListing("Detail", "Clicked", "VeltaVoAdDetail"), VirtualTourAdInfoHolder {

    /**
     * The page type of the event.
     */
    override val data = EntryPoint.AdDetail
}
