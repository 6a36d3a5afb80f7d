/*
 * Listing event whose sort defaults to empty; the private fields still take part in data-class
 * equality and toString.
 */
package app.search2

import app.listing.Listing

data class ListingClickedEvent(
    private val idListing: String,
    val sort: String = "",
    private val isSavedSearch: Boolean,
    private val origin: ListingsViewMode
) : Listing
