/*
 * Singleton passing "Search", "Clicked", "ShowListMetroLocation" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object ShowListMetroLocationEvent : TextListing("Search", "Clicked","ShowListMetroLocation")
