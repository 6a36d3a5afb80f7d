/*
 * Event for a password recovery request; data returns the possibly null entryPoint.
 */
package app.auth.event

import app.analytics2.EntryPoint
import app.listing.Listing

data class RecoverPasswordRequestEvent(
    override val entryPoint: EntryPoint?
) : Listing, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
