/*
 * Event for map navigation, carrying an ad's remote id, which may be null.
 */
package adtracking.events

import app.listing.Listing

data class MapNavigationEvent(val adRemoteId: String?): Listing
