/*
 * Sealed interface joining the data, photo and link listing contracts; ListingContactEvent
 * implements it.
 */
package adtracking.events

import app.listing.Listing

sealed interface ContactListingEvent : Listing.ListingWithData, Listing.ListingWithPhoto, Listing.ListingWithLink
