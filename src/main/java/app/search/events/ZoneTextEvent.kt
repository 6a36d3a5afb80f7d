/*
 * Singleton passing "LocalitySelector", "Clicked", "ZoneText" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object ZoneTextEvent : TextListing("LocalitySelector", "Clicked","ZoneText")
