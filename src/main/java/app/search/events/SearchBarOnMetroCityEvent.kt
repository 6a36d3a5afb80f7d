/*
 * Singleton passing "Search", "Clicked", "SearchBarOnMetroCity" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object SearchBarOnMetroCityEvent : TextListing("Search", "Clicked","SearchBarOnMetroCity")
