/*
 * Singleton passing "Search", "Clicked", "NewStationFromMapMetroLocation" to TextListing's
 * constructor.
 */
package app.search.events

import app.listing.TextListing

object NewStationFromMapMetroLocationEvent : TextListing("Search", "Clicked","NewStationFromMapMetroLocation")
