/*
 * Completed sign-in event recording the AuthMethod used; data returns the nullable entryPoint.
 */
package app.auth.event

import app.analytics2.EntryPoint
import app.listing.Listing

data class SignInCompletedEvent(
    val method: AuthMethod,
    override val entryPoint: EntryPoint?
) : Listing, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
