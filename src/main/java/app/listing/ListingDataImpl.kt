/*
 * Open listing that gives its data to both data and entryPoint.
 */
package app.listing

import app.analytics2.EntryPoint

open class ListingDataImpl(entryPointType: EntryPointType, override val data: EntryPoint?) : Listing, Listing.ListingWithData
