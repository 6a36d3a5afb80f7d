/*
 * Singleton passing "Search", "Clicked", "MapIsochronousSearch" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object MapIsochronousSearchEvent : TextListing("Search", "Clicked","MapIsochronousSearch")
