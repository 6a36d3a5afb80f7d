/*
 * Carries a topic, an email and two flags; SendFeedbackContinuation fills them from one request,
 * and data always returns the Menu entry point.
 */
package analytics2

import app.analytics2.EntryPoint
import app.listing.Listing
import app.listing.Listing.ListingWithData

class TopicTrackingEvent(val topic: String, val email: String, val isEnabled: Boolean, val isActive: Boolean) :
    Listing,
    ListingWithData {

    val source = EntryPoint.Menu

    override val data: EntryPoint? get() {
        return source
    }
}
