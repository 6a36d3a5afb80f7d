/*
 * Analytics event for a confirmed listing sort order. The event label is built from
 * sortOrder.code, so each sort option gets its own label string.
 */
package app.search2

import app.listing.TextListing
import preference.PreferenceOption

/**
 * Fired when a sort order for listings is confirmed
 *
 */
class SortOrderConfirmedEvent(val sortOrder: PreferenceOption) :
    TextListing("Search", "Clicked", "Order - ${sortOrder.code}") {

    /**
     * Equality and hashing depend only on sortOrder, since the inherited label comes from it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortOrderConfirmedEvent) return false
        if (sortOrder != other.sortOrder) return false
        return true
    }

    override fun hashCode(): Int {
        return sortOrder.hashCode()
    }

    override fun toString(): String {
        return "ListingsSortOrderConfirmedEvent(sorting=$sortOrder)"
    }
}
