/*
 * Listing event holding only the total result count, kept private but still part of data-class
 * equality.
 */
package app.search2

import app.listing.Listing

data class ListingsLoadedEvent(
    private val totalResults: Int
) : Listing
