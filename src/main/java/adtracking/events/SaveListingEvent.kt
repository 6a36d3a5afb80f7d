/*
 * Sealed interface joining the data, photo and link listing contracts; ListingSaveEvent implements
 * it.
 */
package adtracking.events

import app.listing.Listing

sealed interface SaveListingEvent : Listing.ListingWithData, Listing.ListingWithPhoto, Listing.ListingWithLink
