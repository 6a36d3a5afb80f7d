/*
 * Open listing that gives its constructor's data to both data and entryPoint.
 */
package app.listing

import app.analytics2.EntryPoint

open class ListingDataOther(entryPointType: EntryPointType, override val data: EntryPoint?) : Listing, Listing.ListingWithData
