/*
 * Singleton passing "LocalitySelector", "Clicked", "DrawOnMap" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object DrawOnMapClickedEvent : TextListing("LocalitySelector", "Clicked", "DrawOnMap")
