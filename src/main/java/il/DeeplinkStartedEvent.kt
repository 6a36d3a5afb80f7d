/*
 * Uses the type as title, a fixed subtitle and a null summary.
 */
package il

import app.listing.TextListing

data class DeeplinkStartedEvent(val type: String) : TextListing(type, "Deep Linking", null)
