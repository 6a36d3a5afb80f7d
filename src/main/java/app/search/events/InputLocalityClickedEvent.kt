/*
 * Singleton passing "LocalitySelector", "Clicked", "InputLocality" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object InputLocalityClickedEvent : TextListing("LocalitySelector", "Clicked","InputLocality")
