/*
 * Singleton passing "Search", "Clicked", "NewStationFromListMetroLocation" to TextListing's
 * constructor.
 */
package app.search.events

import app.listing.TextListing

object NewStationFromListMetroLocationEvent : TextListing("Search", "Clicked","NewStationFromListMetroLocation")
