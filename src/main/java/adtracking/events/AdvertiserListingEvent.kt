/*
 * Sealed interface joining the data, photo and link listing contracts; ListingAdvertiserEvent and
 * AdDetailAdvertiserEvent implement it.
 */
package adtracking.events

import app.listing.Listing

sealed interface AdvertiserListingEvent : Listing.ListingWithData, Listing.ListingWithPhoto, Listing.ListingWithLink
