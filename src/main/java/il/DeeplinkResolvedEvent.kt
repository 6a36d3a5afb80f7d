/*
 * Holds a type and a url as a `Listing`, and equality compares both values.
 */
package il

import app.listing.Listing

data class DeeplinkResolvedEvent(val type: String, val url: String) : Listing
