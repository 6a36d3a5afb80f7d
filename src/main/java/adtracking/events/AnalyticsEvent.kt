/*
 * A TextListing made from a category, action and label, as built by AdClickTracker2.setPosition.
 */
package adtracking.events

import app.listing.TextListing

class AnalyticsEvent(category: String, action: String, label: String)
    : TextListing(category, action, label)
