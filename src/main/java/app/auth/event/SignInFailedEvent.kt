/*
 * Failed sign-in event; entryPoint, ctaPosition and reason all default to null, and data returns
 * entryPoint.
 */
package app.auth.event

import app.analytics2.EntryPoint
import app.listing.Listing

data class SignInFailedEvent(
    override val entryPoint: EntryPoint? = null,
    val ctaPosition: Int? = null,
    val reason: String? = null
) : Listing, Listing.ListingWithData {
    override val data: EntryPoint?
        get() = entryPoint
}
