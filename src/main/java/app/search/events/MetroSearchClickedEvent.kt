/*
 * Singleton passing "LocalitySelector", "Clicked", "MetroSearch" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object MetroSearchClickedEvent : TextListing("LocalitySelector", "Clicked","MetroSearch")
