/*
 * Singleton passing "Search", "Clicked", "SelectAddressDrawAreaSearch" to TextListing's
 * constructor.
 */
package app.search.events

import app.listing.TextListing

object SelectAddressDrawAreaSearchEvent : TextListing("Search", "Clicked","SelectAddressDrawAreaSearch")
