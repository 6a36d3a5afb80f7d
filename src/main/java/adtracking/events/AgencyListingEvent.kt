/*
 * Sealed interface joining the data, photo and link listing contracts; ListingAgencyEvent
 * implements it.
 */
package adtracking.events

import app.listing.Listing

sealed interface AgencyListingEvent : Listing.ListingWithData, Listing.ListingWithPhoto, Listing.ListingWithLink
