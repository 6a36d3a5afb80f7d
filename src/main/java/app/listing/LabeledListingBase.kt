/*
 * Abstract base for data, label, text and position listings; subclasses supply these.
 */
package app.listing

abstract class LabeledListingBase: Listing.ListingWithData, Listing.PositionedListing
