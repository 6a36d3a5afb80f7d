/*
 * Singleton passing "LocalitySelector", "Clicked", "Locality" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object LocalityClickedEvent : TextListing("LocalitySelector", "Clicked","Locality")
