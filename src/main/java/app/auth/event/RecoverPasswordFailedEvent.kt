/*
 * Password-recovery failure event; reason and entryPoint default to null, and data returns
 * entryPoint.
 */
package app.auth.event

import app.analytics2.EntryPoint
import app.listing.Listing

data class RecoverPasswordFailedEvent(
    val reason: String? = null,
    override val entryPoint: EntryPoint? = null
) : Listing, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
