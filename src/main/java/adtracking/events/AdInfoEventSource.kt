/*
 * Combines the photo, link and data listing capabilities into one event-source type.
 */
package adtracking.events

import app.listing.Listing

interface AdInfoEventSource : Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData
