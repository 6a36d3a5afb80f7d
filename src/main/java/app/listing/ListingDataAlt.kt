/*
 * Open listing whose data override supplies the entry point that entryPoint returns.
 */
package app.listing

import app.analytics2.EntryPoint

open class ListingDataAlt(entryPointType: EntryPointType, override val data: EntryPoint?) : Listing, Listing.ListingWithData
