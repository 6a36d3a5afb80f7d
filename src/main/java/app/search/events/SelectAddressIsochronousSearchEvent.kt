/*
 * Singleton passing "Search", "Clicked", "SelectAddressIsochronousSearch" to TextListing's
 * constructor.
 */
package app.search.events

import app.listing.TextListing

object SelectAddressIsochronousSearchEvent : TextListing("Search", "Clicked","SelectAddressIsochronousSearch")
