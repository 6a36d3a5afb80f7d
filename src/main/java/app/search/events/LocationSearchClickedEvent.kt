/*
 * Singleton passing "Search", "Clicked", "Location" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object LocationSearchClickedEvent : TextListing("Search", "Clicked","Location")
