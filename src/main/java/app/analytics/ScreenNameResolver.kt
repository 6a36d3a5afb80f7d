/*
 * Declares how a listing with data, or an entry point, becomes a screen name.
 */
package app.analytics

import app.analytics2.EntryPoint
import app.listing.Listing

interface ScreenNameResolver {
    fun Listing.ListingWithData.resolveScreenName(): String?
    fun getScreenName(entryPoint: EntryPoint): String
}
