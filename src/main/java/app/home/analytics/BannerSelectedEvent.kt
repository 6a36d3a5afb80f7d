/*
 * Data class whose only content is the entryPoint it exposes through ListingWithData.
 */
package app.home.analytics

import app.analytics2.EntryPoint
import app.listing.Listing

data class BannerSelectedEvent(override val entryPoint: EntryPoint) : Listing.ListingWithData
