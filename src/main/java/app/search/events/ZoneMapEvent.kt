/*
 * Singleton passing "LocalitySelector", "Clicked", "ZoneMap" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object ZoneMapEvent : TextListing("LocalitySelector", "Clicked","ZoneMap")
