/*
 * Carries an enabled flag together with a required, non-null entry point.
 */
package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing

class ListingFlagEvent(val enabled: Boolean, override val entryPoint: EntryPoint) : Listing, Listing.ListingWithData
