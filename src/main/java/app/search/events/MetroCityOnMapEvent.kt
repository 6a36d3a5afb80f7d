/*
 * Singleton passing "Search", "Clicked", "MetroCityOnMap" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object MetroCityOnMapEvent : TextListing("Search", "Clicked","MetroCityOnMap")
