/*
 * TextListing subclass; its shared PASSWORD_REQUESTED instance has summary User, subtitle
 * Requested and title Password.
 */
package analytics2

import app.listing.TextListing

class PasswordRequestedEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val PASSWORD_REQUESTED = PasswordRequestedEvent("User", "Requested", "Password")
    }
}
