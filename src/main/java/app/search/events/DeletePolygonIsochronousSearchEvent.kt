/*
 * Singleton passing "Search", "Clicked", "DeletePolygonIsochronousSearch" to TextListing's
 * constructor.
 */
package app.search.events

import app.listing.TextListing

object DeletePolygonIsochronousSearchEvent : TextListing("Search", "Clicked","DeletePolygonIsochronousSearch")
