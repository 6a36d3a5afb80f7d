/*
 * Singleton passing "Search", "Clicked", "ShowMapMetroLocation" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object ShowMapMetroLocationEvent : TextListing("Search", "Clicked","ShowMapMetroLocation")
